/*
 * Wraps one shared OkHttpClient (10 s to connect, 120 s to read) in two asynchronous calls. post
 * builds a form whose first field is method, appends the params and posts it to baseUrl +
 * "/passport". download streams a response body to disk. Network errors, body read errors and
 * non-2xx codes go to onFailure; the body text or save path goes to onSuccess.
 */
package unnamed

import okhttp3.Call
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The client of the app's account service ("passport": sign-in, accounts, cloud files), which the replacement server
 * at ServerConfig.baseUrl answers. post(params, "passport.xxx", callback) sends the method and the params as a form
 * to {baseUrl}/passport; download(url, savePath, callback) saves a file. The call runs on OkHttp's worker thread,
 * and so does the callback: onSuccess(the answer's body, or savePath) or onFailure(message, cause).
 * PassportApi.post is the same call under the name VipActivity uses.
 */
object HttpUtils {
    interface Callback : PassportCallback

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .build()

    @JvmStatic
    fun post(params: Map<String, String>, method: String, callback: PassportCallback) {
        val form = FormBody.Builder().add("method", method)
        // A param also named "method" is added as a second field; it does not replace the first.
        for ((key, value) in params) form.add(key, value)
        val request = Request.Builder().url(ServerConfig.baseUrl + "/passport").post(form.build()).build()
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) = callback.onFailure(e.toString(), e)

            override fun onResponse(call: Call, response: Response) {
                val body = try {
                    // use closes the response even when reading fails. The body is read before the
                    // status check, so an error answer's text can go into the failure message.
                    response.use { it.body!!.string() }
                } catch (e: IOException) {
                    // Handed to the same onFailure path as a network error.
                    return onFailure(call, e)
                }
                if (response.isSuccessful) callback.onSuccess(body)
                else callback.onFailure("HTTP ${response.code}: $body", IOException("HTTP ${response.code}"))
            }
        })
    }

    /** Saves the file at url as savePath (its folders are made); a failed download leaves no file. */
    @JvmStatic
    fun download(url: String, savePath: String, callback: PassportCallback) {
        val request = try {
            // url throws IllegalArgumentException for a malformed or non-http(s) url. That failure
            // is reported at once, on the caller's thread, before any network call.
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            callback.onFailure("bad url: $url", e)
            return
        }
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) = callback.onFailure(e.toString(), e)

            override fun onResponse(call: Call, response: Response) {
                val file = File(savePath)
                try {
                    response.use {
                        // A non-2xx answer is thrown into the same catch, so it is handled like a
                        // write error, including removal of the file.
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        file.parentFile?.mkdirs()
                        file.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
                    }
                } catch (e: IOException) {
                    // Removes a partly written file. If the file was never created, delete just
                    // returns false.
                    file.delete()
                    return callback.onFailure(e.toString(), e)
                }
                callback.onSuccess(savePath)
            }
        })
    }
}

/** HttpUtils.post under the name VipActivity uses. */
object PassportApi {
    interface Callback : PassportCallback

    @JvmStatic
    fun post(params: Map<String, String>, method: String, callback: Callback) = HttpUtils.post(params, method, callback)
}

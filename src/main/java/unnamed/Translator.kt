/*
 * On a new thread, posts the text with its from and to codes as a form to the translate path under
 * ServerConfig.baseUrl, parses the JSON answer and hands the result back through the main-looper
 * Handler. A trans_result array becomes two parallel lists, sources and translations, matched
 * index for index. Without that array, the answer's error_msg goes to fail, or a fixed message
 * when error_msg is empty. Any exception on the way, from the network or from parsing, also ends
 * in fail.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The translation client (Baidu translate's request and answer: q, from, to -> trans_result [{src, dst}], one per
 * line of the text, or error_code/error_msg). It asks the translation stand-in of the replacement server at
 * ServerConfig.baseUrl. The request runs on its own thread; ok (sources, translations) or fail (message) is called
 * on the main thread.
 */
object Translator {
    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun translate(
        text: String,
        from: String,
        to: String,
        ok: (List<String>, List<String>) -> Unit,
        fail: (String) -> Unit
    ) {
        Thread {
            try {
                val form = FormBody.Builder().add("q", text).add("from", from).add("to", to).build()
                val request = Request.Builder().url(ServerConfig.baseUrl + "/api/trans/vip/translate").post(form).build()
                // use closes the response once its body has been read into a JSONObject.
                val answer = client.newCall(request).execute().use { JSONObject(it.body!!.string()) }
                val results = answer.optJSONArray("trans_result")
                if (results == null) {
                    val msg = answer.optString("error_msg").ifEmpty { "翻译失败" }
                    main.post { fail(msg) }
                } else {
                    val src = ArrayList<String>()
                    val dst = ArrayList<String>()
                    // An empty trans_result array still goes to ok, with two empty lists.
                    for (i in 0 until results.length()) {
                        src.add(results.getJSONObject(i).optString("src"))
                        dst.add(results.getJSONObject(i).optString("dst"))
                    }
                    main.post { ok(src, dst) }
                }
            } catch (e: Exception) {
                main.post { fail(e.message ?: "翻译失败") }
            }
        }.start()
    }
}

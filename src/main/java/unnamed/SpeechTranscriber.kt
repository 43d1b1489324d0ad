/*
 * Runs a transcription job over HTTP: convert the audio to mp3, upload it, create a task, poll the
 * task, and write the result JSON into the database rows. transcribe drives a new job.
 * queryTranscription follows a task whose id was saved in a row earlier. Both end in awaitResult
 * and store. The shared polling set keeps the two from following the same task id at once. Each
 * failure ends in a TransferFailure event.
 */
package unnamed

import com.galvania.tecordtotext.bean.TextBean
import com.galvania.tecordtotext.bean.event.Complete
import com.galvania.tecordtotext.bean.event.PutBos
import com.galvania.tecordtotext.bean.event.Transfer
import com.galvania.tecordtotext.bean.event.TransferFailure
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Long-audio transcription: the audio goes to the upload store, a task of the speech service (create/query
 * endpoints) transcribes it, and the transcript is stored in the file's row as TextBean JSON. Both services are the
 * replacement server at ServerConfig.baseUrl. The calls block; run them on worker threads (queryTranscription starts
 * its own). A job posts PutBos, Transfer, then Complete or TransferFailure on EventBus.
 */
object SpeechTranscriber {
    private const val POLL_MS = 1000L
    /**
     * One client serves every call here, and a read may wait up to 120 s.
     */
    private val client = OkHttpClient.Builder().readTimeout(120, TimeUnit.SECONDS).build()
    private val jsonType = "application/json; charset=utf-8".toMediaType()

    /** Task ids being polled, so a task is only followed once. */
    private val polling = ConcurrentHashMap.newKeySet<String>()

    /** Puts file into the upload store under name; returns its URL, or null when that failed. */
    @JvmStatic
    fun uploadAudio(name: String, file: File): String? = try {
        // The name goes in as a query parameter, so HttpUrl encodes it. The server's JSON answer
        // must carry a non-empty url.
        val url = (ServerConfig.baseUrl + "/upload").toHttpUrl().newBuilder().addQueryParameter("name", name).build()
        val request = Request.Builder().url(url)
            .post(file.asRequestBody("application/octet-stream".toMediaType())).build()
        // A non-2xx status and an empty url both give null. Unparsable JSON also gives null,
        // through the catch.
        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) JSONObject(response.body!!.string()).optString("url").ifEmpty { null } else null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Follows a task started earlier (its id is in a row) on its own thread: when it ends, its transcript goes into
     * the rows holding that task id and Complete is posted, or TransferFailure (and the id leaves the rows).
     */
    @JvmStatic
    fun queryTranscription(taskId: String) {
        // add returns false when the id is already there. A second call for a task that is being
        // followed then returns at once and posts nothing.
        if (!polling.add(taskId)) return
        Thread {
            try {
                val textBean = awaitResult(taskId)
                // Every row with that task id gets the transcript. When no row is found, store
                // posts TransferFailure.
                val rows = DbManager.getInstance().fileDao.loadAll().filter { it.taskId == taskId }
                store(rows, textBean)
            } catch (e: Exception) {
                e.printStackTrace()
                EventBus.getDefault().post(TransferFailure())
            } finally {
                // Removed in finally so that the task can be followed again after an exception in
                // this thread.
                polling.remove(taskId)
            }
        }.start()
    }

    /**
     * The transcription job of HomeActivity.convertRecordToMp3 / updateProgress: reads the row fileId, makes the
     * audio an mp3 (16 kHz mono) unless it is one, uploads it, creates a task for speech model pid, keeps the task
     * id in the row while the task runs, waits for it and stores its transcript in the row.
     */
    @JvmStatic
    fun transcribe(fileId: Long, pid: Int) {
        try {
            val row: AudioFile? = DbManager.getInstance().fileDaoUtils.queryById(fileId)
            val source = File(row?.filePath ?: "")
            // A missing row, or a path that isn't an existing file (an empty path included), ends
            // the job with TransferFailure.
            if (row == null || !source.isFile) return fail()
            val mp3 = toMp3(source) ?: return fail()
            // For example, fileName "meeting.m4a" gives "meeting.mp3". Without a fileName, the
            // source file's name is used.
            val name = (row.fileName ?: source.name).substringBeforeLast('.') + ".mp3"
            val url = uploadAudio(name, mp3)
            // Only the temporary conversion is deleted, never the user's own mp3. It is deleted
            // before the url check, so a failed upload doesn't leave it behind.
            if (mp3 != source) mp3.delete()
            if (url == null) return fail()
            EventBus.getDefault().post(PutBos())

            val taskId = createTask(url, "mp3", pid) ?: return fail()
            row.taskId = taskId
            // The task id is saved before the wait, so queryTranscription can take the task up
            // later from the row.
            DbManager.getInstance().fileDaoUtils.update(row)
            EventBus.getDefault().post(Transfer())

            // Marked as followed, so a queryTranscription call for the same id during the wait
            // returns at once.
            polling.add(taskId)
            try {
                val textBean = awaitResult(taskId)
                // read again: the screen may have saved its own copy of the row meanwhile
                val fresh: AudioFile = DbManager.getInstance().fileDaoUtils.queryById(fileId) ?: row
                // The fresh copy may not carry the id, so it is set again before storing.
                fresh.taskId = taskId
                store(listOf(fresh), textBean)
            } finally {
                polling.remove(taskId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fail()
        }
    }

    /** Creates a transcription task for the audio at speechUrl; returns the task id, or null. */
    private fun createTask(speechUrl: String, format: String, pid: Int): String? {
        // The rate of 16000 is the same as the -ar 16000 that toMp3 converts to.
        val body = JSONObject().put("speech_url", speechUrl).put("format", format).put("pid", pid).put("rate", 16000)
        return post("/rpc/2.0/aasr/v1/create", body)?.optString("task_id")?.ifEmpty { null }
    }

    /** Polls the task until it ends: its transcript, or null when it failed or can't be queried. */
    private fun awaitResult(taskId: String): TextBean? {
        while (true) {
            val answer = post("/rpc/2.0/aasr/v1/query", JSONObject().put("task_ids", JSONArray().put(taskId)))
            // Only the first task info is read, since only one id is queried. A failed request or
            // missing info ends the polling with null.
            val info = answer?.optJSONArray("tasks_info")?.optJSONObject(0) ?: return null
            // Any other status, including an empty one, waits POLL_MS and asks again until Success
            // or Failure arrives.
            when (info.optString("task_status")) {
                "Success" -> return toTextBean(info.optJSONObject("task_result") ?: JSONObject())
                "Failure" -> return null
            }
            Thread.sleep(POLL_MS)
        }
    }

    /** The service's result (result: [text], detailed_result: [{res: [..], begin_time, end_time}]) as a TextBean. */
    private fun toTextBean(result: JSONObject): TextBean {
        val textBean = TextBean()
        val sentences = mutableListOf<TextBean.TextList>()
        val details = result.optJSONArray("detailed_result") ?: JSONArray()
        for (i in 0 until details.length()) {
            val d = details.getJSONObject(i)
            val sentence = TextBean.TextList()
            sentence.beginTime = d.optLong("begin_time")
            sentence.endTime = d.optLong("end_time")
            // The res pieces are joined with no separator. For example, ["Hello ", "world"] gives
            // "Hello world".
            sentence.res = join(d.optJSONArray("res"))
            sentences.add(sentence)
        }
        textBean.text = join(result.optJSONArray("result"))
        textBean.textLists = sentences
        return textBean
    }

    private fun join(array: JSONArray?): String {
        val b = StringBuilder()
        // A null array gives an empty string.
        for (i in 0 until (array?.length() ?: 0)) b.append(array!!.optString(i))
        return b.toString()
    }

    /** The transcript into the rows; a failed task's id leaves them, so the file can be transcribed again. */
    private fun store(rows: List<AudioFile>, textBean: TextBean?) {
        val json = textBean?.let { JsonUtils.toJson(it) }
        for (row in rows) {
            // On success only dataText changes and the task id stays in the row. On failure the id
            // is cleared instead.
            if (json != null) row.dataText = json else row.taskId = null
            DbManager.getInstance().fileDaoUtils.update(row)
        }
        // Complete needs both a transcript and at least one row written. For example, a task whose
        // rows were all deleted meanwhile reports TransferFailure.
        if (json == null || rows.isEmpty()) fail() else EventBus.getDefault().post(Complete())
    }

    private fun fail() {
        EventBus.getDefault().post(TransferFailure())
    }

    /** source itself when it is an mp3, else a temporary 16 kHz mono mp3 made by FFmpegExecutor (null on failure). */
    private fun toMp3(source: File): File? {
        // The check ignores case, so "A.MP3" is used as it is, with no conversion.
        if (source.extension.equals("mp3", ignoreCase = true)) return source
        val out = File.createTempFile("transcribe", ".mp3")
        val done = CountDownLatch(1)
        var ok = false
        FFmpegExecutor.execute("-y -i '${source.path}' -ac 1 -ar 16000 -acodec libmp3lame '${out.path}'") { session ->
            ok = FFmpegReturnCodes.isSuccess(session.returnCode)
            done.countDown()
        }
        // Blocks this worker until FFmpeg's callback counts down, for ten minutes at most.
        done.await(10, TimeUnit.MINUTES)
        // When the conversion did not succeed, the temporary output is deleted and null is
        // returned.
        if (!ok) out.delete()
        return if (ok) out else null
    }

    private fun post(path: String, body: JSONObject): JSONObject? = try {
        val request = Request.Builder().url(ServerConfig.baseUrl + path)
            .post(body.toString().toRequestBody(jsonType)).build()
        // Only a 2xx reply is parsed. Network errors and bad JSON are caught, logged and turned
        // into null.
        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) JSONObject(response.body!!.string()) else null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

package com.galvania.tecordtotext.ui.activity

import androidx.appcompat.app.AppCompatActivity
import unnamed.SpeechTranscriber

class HomeActivity : AppCompatActivity() {
    companion object {
        /** Transcribes the library file fileId with speech model apiType (pid); blocking, run on a worker thread. */
        @JvmStatic
        fun convertRecordToMp3(fileId: Long, apiType: Int) = SpeechTranscriber.transcribe(fileId, apiType)

        /** The same job, started from the file's own screen, which follows it through the EventBus events. */
        @JvmStatic
        fun updateProgress(fileId: Long, apiType: Int) = SpeechTranscriber.transcribe(fileId, apiType)
    }
}

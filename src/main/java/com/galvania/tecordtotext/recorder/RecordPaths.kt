package com.galvania.tecordtotext.recorder

import unnamed.Constants
import java.io.File

/** The folders of the plain recorder (RecordActivity). */
object RecordPaths {
    /** The PCM parts of the take being recorded; deleted after a save or a reset. */
    val tempDir: String
        get() = File(Constants.ROOT_PATH, "record_temp").path + File.separator

    /** Where saved recordings (.wav) go. */
    val recordDir: String
        get() = Constants.ROOT_PATH + Constants.RECORD_DIR
}

/*
 * The defaults mean a field missing from the JSON is read as empty text or an empty segment list.
 */
package com.galvania.tecordtotext.bean

/**
 * A transcription: the whole text and its timed segments. Stored as JSON (Gson) in
 * FileBean.textJson.
 */
class TextBean {
    var text: String = ""
    var textLists: MutableList<TextList> = mutableListOf()

    /** One recognised segment: from beginTime to endTime (ms into the audio), its text res. */
    class TextList {
        var beginTime: Long = 0L
        var endTime: Long = 0L
        var res: String = ""
    }
}

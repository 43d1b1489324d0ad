/*
 * Holds one file-list answer. getData returns a fresh empty list when the answer had no data, so
 * callers can loop without a null check, but adding to that list does not change the bean.
 */
package com.galvania.tecordtotext.bean

/** Answer of passport.queryFile (Gson): the user's uploaded files. */
class CloudFileBean {
    var msg: String = ""
    private var data: MutableList<ListItem>? = null

    fun getData(): MutableList<ListItem> = data ?: mutableListOf()

    class ListItem {
        var id: Int = 0
        var file_name: String = ""
        /** Download URL. */
        var file_address: String = ""
        var create_time: String = ""
        var file_size: Long = 0L
        /** List state, not sent by the server. */
        var isSelect: Boolean = false
    }
}

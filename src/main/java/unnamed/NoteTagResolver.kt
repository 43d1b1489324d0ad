/*
 * Maps a tag to its label using a JSON array of NoteTag stored under "note_key", returning the tag
 * unchanged when nothing matches.
 */
package unnamed

object NoteTagResolver {
    fun translateTag(tag: String): String {
        val json = PreferenceHelper.getInstance().getString("note_key", "")
        if (json.isEmpty()) return tag
        with (JsonUtils.fromJsonArray(json, Array<NoteTag>::class.java)) {
            forEach {
                if (it.tag == tag) return it.label
            }
            return tag
        }
    }
}

package unnamed

/**
 * One note: the label the user gave to a voice tag (ChildItem.tag, the chat partner's mark). The
 * notes are one JSON list under the preference "note_key", [{"tag":…,"label":…}]; FilterControl
 * (NoteItem: beanId/note), VoiceForwardController (VoiceNote: key/name) and NoteTagResolver
 * (tag/label) read and write it through these names.
 */
class NoteTag(var tag: String, var label: String) {
    var key: String
        get() = tag
        set(value) { tag = value }

    var name: String
        get() = label
        set(value) { label = value }

    fun getBeanId(): String = tag

    fun setNote(note: String) {
        label = note
    }
}

typealias NoteItem = NoteTag

typealias VoiceNote = NoteTag

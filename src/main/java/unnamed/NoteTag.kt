package unnamed

/**
 * One note: the label the user gave to a voice tag (ChildItem.tag, the chat partner's mark). The
 * notes are one JSON list under the preference "note_key", [{"tag":…,"label":…}]; FilterControl,
 * VoiceForwardController and NoteTagResolver read and write it.
 */
class NoteTag(var tag: String, var label: String)

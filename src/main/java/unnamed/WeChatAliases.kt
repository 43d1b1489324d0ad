package unnamed

/** The shared scan state of the WeChat voice screens: the same class as ScanViewModel. */
typealias SelectionStore = ScanViewModel

/** ScanViewModel's one instance, for the callers that write `SelectionStore.instance`. */
val ScanViewModel.Companion.instance: ScanViewModel
    get() = ScanViewModel.getInstance()

fun ScanViewModel.getSelections() = selections

/** The binding VoiceForwardController takes: that of activity_we_chat_zf_only. */
typealias ControlBinding = ActivityWeChatZfOnlyBinding

val NoteTagResolver.instance: NoteTagResolver
    get() = this

/** Stops the row animation and marks the playing voice stopped (the sound itself: CacheManager). */
fun NestedListAdapter.stopAll() = resetPlayback()

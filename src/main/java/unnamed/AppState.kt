package unnamed

/** App-wide flags shared between screens. */
object AppState {
    /** The file library changed; the home list reloads when it is shown again. */
    var needsRefresh: Boolean = false

    /** Same flag as needsRefresh. */
    var fileListChanged: Boolean
        get() = needsRefresh
        set(value) {
            needsRefresh = value
        }

    /** A QQ sign-in is under way. */
    var qqLoginFlag: Boolean = false
}

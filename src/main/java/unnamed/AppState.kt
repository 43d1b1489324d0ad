package unnamed

/** App-wide flags shared between screens. */
object AppState {
    /** The file library changed; the home list reloads when it is shown again. */
    var needsRefresh: Boolean = false

    /** A QQ sign-in is under way. */
    var qqLoginFlag: Boolean = false
}

package unnamed

/**
 * The value the callbacks typed `ActionCallback<UnitValue>` / `UnaryCallback<X, UnitValue>` return
 * (PermissionDialog, NoteInputDialog, VoiceForwardController): it carries nothing, like Unit.
 */
class UnitValue private constructor() {
    companion object {
        @JvmField
        val INSTANCE = UnitValue()
    }

    override fun toString(): String = "UnitValue"
}

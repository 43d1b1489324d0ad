package unnamed

/**
 * The value the callbacks typed `ActionCallback<UnitValue>` / `UnaryCallback<X, UnitValue>` return
 * (PermissionDialog, NoteInputDialog, VoiceForwardController): nothing, that is Unit. Callers write
 * it as `UnitValue.INSTANCE`, or end their lambda with any Unit expression.
 */
typealias UnitValue = Unit

val UnitValue.INSTANCE: UnitValue
    get() = Unit

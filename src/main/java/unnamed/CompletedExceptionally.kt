package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class CompletedExceptionally(
    @kotlin.jvm.JvmField
    public val cause: Throwable,
    handled: Boolean = false
) {
    /**
     * Kept as a volatile Int so handledUpdater can compare-and-set it.
     */
    @Volatile
    private var _handled: Int = if (handled) 1 else 0

    val isHandled: Boolean get() = _handled != 0

    /**
     * True only for the caller that flips the flag from 0 to 1.
     */
    fun markHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String = "${DebugStrings.classSimpleName(this)}[$cause]"

    companion object {
        @JvmField
        val handledUpdater: AtomicIntegerFieldUpdater<CompletedExceptionally> = AtomicIntegerFieldUpdater.newUpdater(
            CompletedExceptionally::class.java,
            "_handled"
        )
    }
}

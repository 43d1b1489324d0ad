package unnamed

/**
 * A stack frame that can point to the frame of its caller.
 */
public interface CallerFrame {
    /**
     * Returns a caller frame.
     */
    public val callerFrame: CallerFrame?

    /**
     * Returns a `StackTraceElement` of this stack frame.
     */
    public fun getStackTraceElement(): StackTraceElement?
}

package unnamed

import java.io.PrintWriter
import java.io.StringWriter

@PublishedApi
internal fun Throwable.addSuppressedIfDifferent(exception: Throwable) {
    // Throwable.addSuppressed throws IllegalArgumentException when an exception is added to
    // itself.
    if (this !== exception) {
        SuppressHelper.instance.addSuppressed(this, exception)
    }
}

fun Throwable.stackTraceToString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    printStackTrace(pw)
    // Flushes so all printed text reaches the StringWriter before it is read.
    pw.flush()
    return sw.toString()
}

package unnamed

import java.io.IOException

@Throws(IOException::class)
fun <T> Appendable.appendValue(v: T, transform: UnaryCallback<T, CharSequence>?) {
    // A non-null transform takes precedence. A null CharSequence appends the text "null".
    when {
        transform != null -> append(transform(v))
        v is CharSequence? -> append(v)
        v is Char -> append(v)
        else -> append(v.toString())
    }
}

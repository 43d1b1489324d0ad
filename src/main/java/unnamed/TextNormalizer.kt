/*
 * Cleans text that is read in chunks, so that line ends are uniform and stray marks are gone.
 */
package unnamed

object TextNormalizer {
    /**
     * Matches a CR that is not at the very end. For example, "a\rb\r" becomes "a\nb\r".
     */
    private val loneCr = Regex("\r(?!\\z)")

    /**
     * Drops byte-order marks and NULs and turns CRLF / CR line ends into LF. It is run again on the
     * growing text after every chunk read, so it is idempotent, and a CR at the very end is left
     * for the next chunk (which may start with its LF).
     */
    fun normalize(text: String): String =
        text.replace("\uFEFF", "").replace("\u0000", "").replace("\r\n", "\n").replace(loneCr, "\n")
}

package nl.siegmann.epublib.domain

/*
 * A replacement for epublib's Resource (nl.siegmann.epublib, not served by any registry reachable
 * here): one file of the EPUB (its path in the zip, its type) whose bytes are read when first asked
 * for.
 */
class Resource(val href: String, val mediaType: MediaType?, loader: () -> ByteArray) {
    val data: ByteArray by lazy(loader)
}

package nl.siegmann.epublib.domain

/*
 * A replacement for epublib's MediaType (nl.siegmann.epublib, not served by any registry reachable
 * here): a resource type of an EPUB, by its MIME name.
 */
class MediaType(val name: String, val defaultExtension: String) {
    override fun equals(other: Any?) = other is MediaType && other.name == name

    override fun hashCode() = name.hashCode()

    override fun toString() = name
}

package nl.siegmann.epublib.epub

import android.util.Xml
import java.io.IOException
import java.io.InputStream
import java.net.URLDecoder
import java.util.zip.ZipFile
import nl.siegmann.epublib.domain.Book
import nl.siegmann.epublib.domain.MediaType
import nl.siegmann.epublib.domain.Resource
import org.xmlpull.v1.XmlPullParser

/*
 * A replacement for epublib's EpubReader (nl.siegmann.epublib, not served by any registry reachable
 * here): reads the EPUB zip as the format lays it out, META-INF/container.xml -> the OPF package
 * file -> its manifest and spine, and returns the spine's documents in reading order. Resources of
 * the lazily loaded types are read from the zip when their data is first asked for, the others at
 * once.
 */
class EpubReader {

    /** [defaultHtmlEncoding] is the encoding the caller decodes the documents with; the bytes are returned as stored. */
    @Throws(IOException::class)
    fun readEpubLazy(fileName: String, defaultHtmlEncoding: String, lazyLoadedTypes: List<MediaType>): Book {
        val opfPath = ZipFile(fileName).use { zip ->
            val container = zip.getEntry("META-INF/container.xml") ?: throw IOException("no META-INF/container.xml")
            zip.getInputStream(container).use { findAttribute(it, "rootfile", "full-path") }
        } ?: throw IOException("no rootfile in container.xml")
        val opfDir = opfPath.substringBeforeLast('/', "")

        val manifest = HashMap<String, Pair<String, String>>()
        val spine = ArrayList<String>()
        ZipFile(fileName).use { zip ->
            val opf = zip.getEntry(opfPath) ?: throw IOException("no $opfPath")
            zip.getInputStream(opf).use { stream ->
                val parser = newParser(stream)
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType != XmlPullParser.START_TAG) continue
                    when (parser.name.substringAfter(':')) {
                        "item" -> {
                            val id = parser.getAttributeValue(null, "id")
                            val href = parser.getAttributeValue(null, "href")
                            if (id != null && href != null) {
                                manifest[id] = resolve(opfDir, href) to (parser.getAttributeValue(null, "media-type") ?: "")
                            }
                        }
                        "itemref" -> parser.getAttributeValue(null, "idref")?.let { spine.add(it) }
                    }
                }
            }
        }

        // Only spine items become resources here, and manifest items outside the spine (images,
        // styles, the NCX) are never read, whereas epublib's Book keeps every manifest resource.
        val contents = spine.mapNotNull { manifest[it] }.map { (path, type) ->
            val mediaType = MediaType(type, "." + path.substringAfterLast('.', ""))
            val resource = Resource(path, mediaType) {
                ZipFile(fileName).use { zip ->
                    val entry = zip.getEntry(path) ?: throw IOException("no $path")
                    zip.getInputStream(entry).use { it.readBytes() }
                }
            }
            if (mediaType !in lazyLoadedTypes) resource.data
            resource
        }
        return Book(contents)
    }

    private fun newParser(stream: InputStream): XmlPullParser {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(stream, null)
        return parser
    }

    private fun findAttribute(stream: InputStream, tag: String, attribute: String): String? {
        val parser = newParser(stream)
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name.substringAfter(':') == tag) {
                return parser.getAttributeValue(null, attribute)
            }
        }
        return null
    }

    /** The zip path of [href] (URL-encoded, relative to the OPF's folder, maybe with a #fragment). */
    private fun resolve(dir: String, href: String): String {
        val decoded = URLDecoder.decode(href.substringBefore('#').replace("+", "%2B"), "UTF-8")
        val parts = ArrayList<String>()
        for (part in ((if (dir.isEmpty()) "" else "$dir/") + decoded).split('/')) {
            when (part) {
                "", "." -> {}
                ".." -> if (parts.isNotEmpty()) parts.removeAt(parts.size - 1)
                else -> parts.add(part)
            }
        }
        return parts.joinToString("/")
    }
}

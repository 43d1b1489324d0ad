/*
 * Turns a document on local storage into plain text, picking a reader by file suffix: plain text,
 * legacy Word, Word XML archives, PDF and EPUB each go through their own method, and any other
 * suffix yields an empty string. Content URIs are first copied into a "documentCache" folder under
 * the app cache by resolveFilePath, whose returned path can then be passed to extractText. The
 * Word XML path also unpacks its archive into that same cache folder.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.text.Html
import android.util.Xml
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import nl.siegmann.epublib.epub.EpubReader
import nl.siegmann.epublib.service.MediatypeService
import org.apache.poi.hwpf.HWPFDocument
import org.apache.poi.poifs.filesystem.POIFSFileSystem
import org.xmlpull.v1.XmlPullParser

/**
 *  Implements reader for several distinct formats of document formats.
 *
 * */
object DocumentTextExtractor {
    fun extractText(context: Context, path: String) =
        when {
            // Suffixes are matched case-insensitively, so "NOTES.TXT" takes the plain text branch;
            // the context is only needed by the Word XML branch.
            listOf(".txt").any { path.endsWith(it, true) } -> readTextFile(path)
            listOf(".doc").any { path.endsWith(it, true) } -> extractDocText(path)
            listOf(".docx").any { path.endsWith(it, true) } -> extractDocxText(context, path)
            listOf("pdf").any { path.endsWith(it, true) } -> extractPdfText(path)
            listOf(".epub").any { path.endsWith(it, true) } -> extractEpubText(path)
            else -> ""
        }

    /**
     * Collects the text of every element named "t" in document order; a missing file gives an
     * empty list rather than an error.
     */
    fun parseTextTags(path: String): List<String> {
        val textContent = arrayListOf<String>()
        val file = File(path)
        if (!file.exists()) return textContent
        val stream = FileInputStream(path)
        val parser = Xml.newPullParser()
        parser.setInput(stream, "UTF-8")

        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                // The parser reports START_DOCUMENT first, so the list starts empty before any
                // text is added.
                XmlPullParser.START_DOCUMENT -> textContent.clear()
                XmlPullParser.START_TAG -> if (parser.name == "t") {
                    // nextText moves the parser to the matching end tag, so the following next
                    // call resumes after this element.
                    textContent.add(parser.nextText())
                }
            }
            eventType = parser.next()
        }
        stream.close()

        return textContent
    }

    /**
     * Any failure while opening or parsing the legacy Word file is printed and turned into an
     * empty string.
     */
    fun extractDocText(path: String): String {
        return try {
            val fips = FileInputStream(path)
            HWPFDocument(POIFSFileSystem(fips)).text.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun extractDocxText(context: Context, path: String): String {
        val file = File(path)
        // The archive folder takes the name up to the first dot, so "report.v2.docx" unpacks into
        // a folder named "report".
        val fileName = file.name.substring(0, file.name.indexOf("."))
        val folderPath = context.cacheDir.absolutePath + File.separator + "documentCache"
        val folder = File(folderPath)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val archive = folder.path + File.separator + fileName
        // Leftovers from an earlier extraction of a file with the same base name are removed
        // before unpacking.
        if (File(archive).exists()) FileUtils.deleteFile(archive)

        val builder = StringBuffer()
        // Text is gathered only inside the unzip callback, so the result holds whatever that
        // callback appended by the time unzip returns.
        LocalFileSource().unzip(file.path, archive, null) {
            // parse document.xml
            val xmlPath = archive + File.separator + "word" + File.separator + "document.xml"
            val list = parseTextTags(xmlPath)
            if (list.isEmpty()) {
                builder.append("")
            } else {
                for (textContent in list) {
                    // Each text run is followed by a tab, so runs of the same word split by
                    // formatting also come out tab-separated.
                    builder.append(textContent).append("\t")
                }
            }
        }
        return builder.toString()
    }

    fun extractEpubText(path: String): String {
        val winText = StringBuffer()
        try {
            val epubReader = EpubReader()
            // The listed media types are loaded lazily and are not read up front.
            val book = epubReader.readEpubLazy(path, "UTF-8", arrayOf(
                MediatypeService.CSS,
                MediatypeService.GIF,
                MediatypeService.JPG,
                MediatypeService.PNG,
                MediatypeService.MP3,
                MediatypeService.MP4
            ).toList())
            for (res in book.contents) {
                // Put the text into the buffer.
                winText.append(String(res.data)).append("\n")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // HTML markup is stripped here; if reading failed, whatever was buffered before the
        // exception is still converted.
        val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(winText.toString(), Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(winText.toString())
        }

        return text.toString()
    }

    fun readTextFile(filepath: String): String {
        val file = File(filepath)
        var content = ""
        try {
            val fIn = FileInputStream(file)
            val isr = InputStreamReader(fIn)
            val reader = BufferedReader(isr)
            val buffer = CharArray(1024)
            var count = reader.read(buffer)
            // The length check runs before each append, so the result can go past 25000 by up to
            // one 1024-char chunk (subject to normalization); e.g. 24,500 chars plus a full chunk
            // gives about 25,524 and stops.
            while (count != -1 && content.length < 25000) { // limit to 25000
                content = TextNormalizer.normalize(content + String(buffer, 0, count))
                count = reader.read(buffer)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.toString()
        }

        return content
    }

    fun extractPdfText(path: String): String {
        val builder = StringBuilder()
        try {
            val reader = PdfReader(path)
            // Pages are numbered from 1, so with 3 pages this is 4 and the loop visits pages 1, 2
            // and 3; page texts are joined with no separator.
            val pages: Int = reader.numberOfPages + 1

            for (i in 1 until pages) builder.append(PdfTextExtractor.getTextFromPage(reader, i))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return builder.toString()
    }

    fun resolveFilePath(context: Context, uri: Uri): String? {
        val file = when {
            // File URIs are used as-is; content URIs are copied into the cache so callers get a
            // real path.
            uri.scheme.startsWith("file") -> File(uri.path)
            uri.scheme.startsWith("content") -> {
                val resolver = context.contentResolver
                val cursor = resolver.query(uri, null, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    // cursor.use closes the cursor once the display name is read.
                    val fileName = cursor.use { it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME)) }
                    try {
                        // A null input stream makes the whole method return an empty string rather
                        // than null.
                        val input = resolver.openInputStream(uri) ?: return ""
                        val docsFolder = File(context.cacheDir.absolutePath + File.separator + "documentCache")
                        if (!docsFolder.exists()) docsFolder.mkdirs()
                        val file =
                            File(context.cacheDir.absolutePath + File.separator + "documentCache", File(fileName).name)
                        if (file.canonicalFile.parentFile != docsFolder.canonicalFile) {
                            throw IOException("Invalid file name: $fileName")
                        }
                        val output = FileOutputStream(file)
                        input.use {
                            output.use {
                                input.copyTo(output)
                            }
                        }
                        output.close()
                        input.close()
                        file
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    cursor?.close()
                    null
                }
            }
            else -> null
        }

        // Null for unknown schemes, an empty cursor or a failed copy.
        return file?.absolutePath
    }
}

package com.itextpdf.text.pdf

import java.io.Closeable
import java.io.File
import java.io.IOException
import org.apache.pdfbox.pdmodel.PDDocument

/*
 * A replacement for iText 5's PdfReader (com.itextpdf, not to be used here for its licence): opens
 * the PDF with Apache PDFBox and gives its page count; PdfTextExtractor reads the pages' text.
 */
class PdfReader @Throws(IOException::class) constructor(path: String) : Closeable {

    internal val document: PDDocument = PDDocument.load(File(path))

    val numberOfPages: Int
        get() = document.numberOfPages

    override fun close() = document.close()
}

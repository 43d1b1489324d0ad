package com.itextpdf.text.pdf.parser

import com.itextpdf.text.pdf.PdfReader
import java.io.IOException
import org.apache.pdfbox.text.PDFTextStripper

/*
 * A replacement for iText 5's PdfTextExtractor (com.itextpdf, not to be used here for its licence):
 * the text of one page (numbered from 1), read by Apache PDFBox's PDFTextStripper.
 */
object PdfTextExtractor {
    @JvmStatic
    @Throws(IOException::class)
    fun getTextFromPage(reader: PdfReader, pageNumber: Int): String {
        // PDFBox's stripper places line breaks and spaces by its own rules, not iText's, so the
        // same page can give different text.
        val stripper = PDFTextStripper()
        stripper.startPage = pageNumber
        stripper.endPage = pageNumber
        return stripper.getText(reader.document)
    }
}

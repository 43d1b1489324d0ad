package nl.siegmann.epublib.domain

/*
 * A replacement for epublib's Book (nl.siegmann.epublib, not served by any registry reachable
 * here): contents are the documents of the reading order (the OPF spine), first to last.
 */
class Book(val contents: List<Resource>)

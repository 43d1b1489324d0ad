package unnamed

/** The same file-library row as FileBean: the screens pass one to callbacks typed with the other. */
typealias AudioFile = FileBean

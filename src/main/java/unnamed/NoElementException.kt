package unnamed

import java.util.NoSuchElementException

/**
 * Subclasses NoSuchElementException so existing catch blocks for that type still apply.
 */
public class NoElementException
public constructor(message: String) : NoSuchElementException(message)

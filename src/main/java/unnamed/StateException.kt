package unnamed

/**
 * An unchecked exception that can be created with or without a message.
 */
public class StateException : RuntimeException { constructor(); constructor(s: String) : super(s) }

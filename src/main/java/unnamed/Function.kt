package unnamed

/**
 * A generic function with any number of parameters.
 */
public interface Function<out R>

package unnamed

/**
 * A fun interface, so a lambda can stand in for a Disposable.
 */
public fun interface Disposable {
    public fun dispose()
}

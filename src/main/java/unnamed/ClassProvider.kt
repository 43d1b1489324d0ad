package unnamed

interface ClassProvider : DeclarationContainer {
    /**
     * Exposes a Class object for this declaration container.
     */
    fun getClazz() : Class<*>
}

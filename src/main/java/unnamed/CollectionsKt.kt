package unnamed

/** The standard library's empty list under the facade name Java sees (ConversionAdapter calls it so). */
object CollectionsKt {
    fun <T> emptyList(): List<T> = kotlin.collections.emptyList()
}

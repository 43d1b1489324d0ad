package unnamed

object CollectionSort {
    fun <T> sort(list: MutableList<T>, comparator: Comparator<in T>) = list.sortWith(comparator)
}

/** The object form of the top-level compareNullable in ComparableUtils.kt (nulls first). */
object ComparableUtils {
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int = a.compareNullable(b)
}

package unnamed

import android.util.Size

object CollectionSort {
    fun <T> sort(list: MutableList<T>, comparator: Comparator<in T>) = list.sortWith(comparator)
}

/** The object form of the top-level compareNullable in ComparableUtils.kt (nulls first). */
object ComparableUtils {
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int = a.compareNullable(b)
}

/** The object form of the top-level chooseBestSize in SizeSelector.kt. */
object SizeSelector {
    fun chooseBestSize(swappedDimensions: Boolean, width: Int, height: Int, preSizeList: List<Size>): Size? =
        unnamed.chooseBestSize(swappedDimensions, width, height, preSizeList)
}

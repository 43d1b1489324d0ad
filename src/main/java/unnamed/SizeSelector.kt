package unnamed

import android.util.Size

fun chooseBestSize(
    swappedDimensions: Boolean, width: Int, height: Int, preSizeList: List<Size>
): Size? {
    var width = width
    var height = height

    // Swap width and height when the dimensions are swapped
    if (swappedDimensions) {
        val tmp = width
        width = height
        height = tmp
    }

    // Return an exact match if there is one
    for (size in preSizeList) {
        if (size.width == width && size.height == height) {
            return size
        }
    }
    // Otherwise pick the size whose aspect ratio is closest
    val ratio = width.toFloat() / height.toFloat()
    var finalSize: Size? = null
    var minDeltaRatio = Float.MAX_VALUE
    for (size in preSizeList) {
        val aspectRatio = size.width.toFloat() / size.height
        val deltaRatio = Math.abs(ratio - aspectRatio)
        // Strict less-than keeps the first of equally close sizes; an empty list returns null.
        if (deltaRatio < minDeltaRatio) {
            minDeltaRatio = deltaRatio
            finalSize = size
        }
    }
    return finalSize
}

package unnamed

import android.graphics.Bitmap

/**
 * 自定义配置的图片压缩约束
 */
fun ConstraintSet.compressWithOptions(
    maxWidth: Int = 612,
    maxHeight: Int = 816,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 80
) {
    // By default images are capped at 612x816 and written as JPEG at quality 80.
    addConstraint(ImageCompressor(maxWidth, maxHeight, compressFormat, quality))
}

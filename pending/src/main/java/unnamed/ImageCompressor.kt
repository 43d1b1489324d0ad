package unnamed

import android.graphics.Bitmap
import java.io.File

class ImageCompressor(
    private val maxWidth: Int,
    private val maxHeight: Int,
    private val compressFormat: Bitmap.CompressFormat,
    private val quality: Int
) : Constraint {

    private var isCompressed = false

    /**
     * The flag ignores imageFile: after one compress call this instance reports true for every
     * file.
     */
    override fun isCompressed(imageFile: File) = isCompressed

    override fun compress(imageFile: File): File {
        // Decodes downsampled to the bounds, rotates, then saves in the given format and quality.
        val bitmap = ImageUtil.decodeSampledBitmap(
            imageFile, maxWidth, maxHeight
        )

        val result = ImageUtil.saveBitmap(
            imageFile, ImageUtil.rotateBitmap(imageFile, bitmap),
            compressFormat, quality
        )

        isCompressed = true
        return result
    }
}

package unnamed

import java.io.File

internal class ImageFileSaver(val destination: File) : Constraint {
    override fun saveImage(imageFile: File) = destination.also {
        imageFile.copyFileTransfer(it, true)
    }

    /**
     * The image counts as saved when both absolute paths match, so it is never copied onto itself.
     */
    override fun isAlreadySaved(imageFile: File) = imageFile.absolutePath == destination.absolutePath
}

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * The app's names for the gallery picker (LuckSiege PictureSelector 2.x): a picker opened with
 * create/from(activity).openGallery(type), set up through one of the builder spellings, answers
 * onActivityResult with the request code given to forResult; obtainResult reads the picked items.
 */
class PictureSelector private constructor(private val activity: Activity) {

    fun openGallery(mimeType: Int) = PictureSelectionBuilder(com.luck.picture.lib.PictureSelector.create(activity).openGallery(mimeType))

    companion object {
        @JvmStatic
        fun create(activity: Activity) = PictureSelector(activity)

        /** The items the picker returned (LocalMedia.realPath is the file path), or null. */
        @JvmStatic
        fun obtainResult(data: Intent?): List<LocalMedia>? = data?.let { com.luck.picture.lib.PictureSelector.obtainMultipleResult(it) }
    }
}

/** HomeFragment's name for PictureSelector.create. */
object MediaSelector {
    @JvmStatic
    fun from(activity: Activity) = PictureSelector.create(activity)
}

object MimeTypeSet {
    @JvmStatic
    fun ofVideo() = PictureMimeType.ofVideo()
}

/** One picker request; the two spellings of each setting do the same. */
class PictureSelectionBuilder(private val model: PictureSelectionModel) {
    fun imageEngine(engine: ImageEngine) = apply { model.imageEngine(engine) }
    fun isCamera(enabled: Boolean) = apply { model.isCamera(enabled) }
    fun isCompress(enabled: Boolean) = apply { model.isCompress(enabled) }
    fun setPictureStyle(style: PictureStyleConfig) = apply { model.setPictureUIStyle(style) }
    fun selectionMode(mode: Int) = apply { model.selectionMode(mode) }
    fun forResult(requestCode: Int) = model.forResult(requestCode)

    fun setEngine(engine: ImageEngine) = imageEngine(engine)
    fun setCameraEnabled(enabled: Boolean) = isCamera(enabled)
    fun setCompressEnabled(enabled: Boolean) = isCompress(enabled)
    fun setStyle(style: PictureStyleConfig) = setPictureStyle(style)
    fun setSelectionMode(mode: Int) = selectionMode(mode)
}

/** The picker's thumbnail loader (Glide); the callers ask for it under three names. */
object ResultCallbackProvider {
    private val engine = object : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(
            context: Context, url: String, imageView: ImageView,
            longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
        ) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
        }
    }

    @JvmStatic
    fun createEngine(): ImageEngine = engine

    @JvmStatic
    fun create(): ImageEngine = engine

    @JvmStatic
    fun getListener(): ImageEngine = engine
}

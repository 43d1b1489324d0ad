/*
 * Turns each tile of the tools screen into an action. Some tiles open a screen directly, and the
 * camera tiles first pass through PermissionHelper. The audio and merge tiles start a picker for
 * result on the host activity, so the host's onActivityResult gets the answer. The two video tiles
 * set videoToText and open a single-choice video gallery. The host is later expected to call
 * extractAudioFromVideo, which runs FFmpeg in the background, saves a FileBean row for the new
 * file, then shows a toast, dismisses loadingDialog and calls onExtractFinished from the UI
 * thread.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.core.graphics.toColorInt
import com.elmemex.ui.CycleRulerActivity
import com.elmemex.ui.activity.RangingActivity
import com.elmemex.ui.activity.RulerActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.umeng.analytics.MobclickAgent
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.AudioSelectActivity
import com.galvania.tecordtotext.ui.activity.MergeSelectActivity
import com.galvania.tecordtotext.ui.activity.TextTranslationActivity
import com.galvania.tecordtotext.ui.activity.VoiceTranslationActivity
import java.io.File

class ToolsFragment : BaseFragment() {

    companion object {
        val REQUEST_PICK_MEDIA = 1007

        /**
         * Codes 1000, 1002 and 1003 go with page_key 0, 1 and 2 of AudioSelectActivity in the
         * conversion, segmentation and tailoring handlers below.
         */
        val REQUEST_AUDIO_PAGE0 = 1000

        val REQUEST_AUDIO_PAGE_OTHER = 1001

        val REQUEST_AUDIO_PAGE1 = 1002

        val REQUEST_AUDIO_PAGE2 = 1003

        /**
         * Used by the merge tile, which starts MergeSelectActivity for result on mActivity.
         */
        val REQUEST_MERGE = 1004

        val REQUEST_PICK_VIDEO = 1548

        // HomeFragment's record, segmentation and text-to-speech tiles; the host gets their results
        val recordRequestCode = 1008

        /**
         * Aliases REQUEST_AUDIO_PAGE1, so this code is 1002, the same code the segmentation tile
         * here uses. By request code alone, the host cannot tell the two sources apart.
         */
        val segmentationRequestCode = REQUEST_AUDIO_PAGE1

        val textToVoiceRequestCode = 1009

        /**
         * Which video tile opened the picker (188): true for video to text, false for video to
         * audio. The host reads it when the picker answers.
         */
        var videoToText = false
    }

    /**
     * Set by the owner of the fragment. onExtractSuccess calls it only after FFmpeg succeeded and
     * the new row was inserted. It runs on the UI thread, after the toast and the dialog
     * dismissal.
     */
    var onExtractFinished: (() -> Unit)? = null

    override fun getLayoutId() = R.layout.fragment_tools

    /**
     * Relies on requireView, so this must run once the fragment's view exists; requireView throws
     * otherwise. The picToText, gradienter and illustrationProofreading lookups use ?., so those
     * ids may be absent from the layout. Every other tile id must be present, or
     * setOnClickListener fails on a null view.
     */
    override fun bindClickListeners() {
        super.bindClickListeners()
        requireView().findViewById<View>(R.id.picToText)?.setOnClickListener { startActivity(Intent(mActivity, com.galvania.tecordtotext.ui.activity.CropActivity::class.java)) }
        requireView().findViewById<LinearLayout>(R.id.yyfy).setOnClickListener {
            onPhoneticClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.videoToText).setOnClickListener {
            onVideoToTextClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.videoToAudio).setOnClickListener {
            onVideoToAudioClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.textToTranslation).setOnClickListener {
            onTextTranslationClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.conversion).setOnClickListener {
            onConversionClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.merge).setOnClickListener {
            onMergeClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.segmentation).setOnClickListener {
            onSegmentationClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.tailoring).setOnClickListener {
            onTailoringClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.ruler).setOnClickListener {
            onRulerClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.ranging).setOnClickListener {
            onRangingClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.cycle_ruler).setOnClickListener {
            onCycleRulerClick(it)
        }
        requireView().findViewById<View>(R.id.gradienter)?.setOnClickListener { startActivity(Intent(mActivity, com.elmemex.ui.HorizontalActivity::class.java)) }
        // Starts the same way as the ranging and cycle-ruler tiles: HandleActivity is opened from
        // the lambda handed to PermissionHelper, not directly.
        requireView().findViewById<View>(R.id.illustrationProofreading)?.setOnClickListener { PermissionHelper.requestPermission(mActivity, "拍摄测量物体需要相机权限，是否前往授权？", arrayOf(Manifest.permission.CAMERA)) { startActivity(Intent(mActivity, com.elmemex.ui.HandleActivity::class.java)) } }
    }

    private fun onPhoneticClick(view: View) {
        // Logs an analytics event before opening the screen. Only the phonetic and the two video
        // tiles log events here.
        MobclickAgent.onEvent(context, "30000_tools_phonetic_translation")
        startActivity(Intent(context, VoiceTranslationActivity::class.java))
    }

    private fun onVideoToTextClick(view: View) {
        MobclickAgent.onEvent(context, "30004_tools_video_to_text")
        // The flag is set before the permission prompt, so it already holds the right value when
        // the picker's 188 result reaches the host. Denying the prompt still leaves it changed.
        videoToText = true
        PermissionHelper.requestPermission(
            mActivity,
            "获取本地媒体文件需要存储权限，是否前往授权？",
            arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        ) {
            launchVideoPicker()
        }
    }

    private fun onCycleRulerClick(view: View) {
        // CycleRulerActivity is started only from PermissionHelper's callback, never straight from
        // the click.
        PermissionHelper.requestPermission(
            mActivity,
            "拍摄测量物体需要相机权限，是否前往授权？",
            arrayOf(Manifest.permission.CAMERA)
        ) {
            startActivity(Intent(mActivity, CycleRulerActivity::class.java))
        }
    }

    private fun onVideoToAudioClick(view: View) {
        MobclickAgent.onEvent(context, "30001_tools_videotoaudio")
        // Mirrors onVideoToTextClick and uses the same picker. Only this flag tells the host which
        // follow-up to run.
        videoToText = false
        PermissionHelper.requestPermission(
            mActivity,
            "获取本地媒体文件需要存储权限，是否前往授权？",
            arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        ) {
            launchVideoPicker()
        }
    }

    private fun onTextTranslationClick(view: View) {
        startActivity(Intent(mActivity, TextTranslationActivity::class.java))
    }

    /**
     * Asks for the result through the host Activity rather than the fragment, so the host's
     * onActivityResult sees code 1000 unchanged. page_key 0 selects the picker's conversion page.
     */
    private fun onConversionClick(view: View) {
        val intent = Intent(context, AudioSelectActivity::class.java)
        intent.putExtra("page_key", 0)
        (context as Activity).startActivityForResult(intent, REQUEST_AUDIO_PAGE0)
    }

    /**
     * The merge result comes back to mActivity with code 1004.
     */
    private fun onMergeClick(view: View) {
        mActivity.startActivityForResult(
            Intent(context, MergeSelectActivity::class.java),
            REQUEST_MERGE
        )
    }

    /**
     * page_key 1 with code 1002. HomeFragment's segmentation tile uses this same code, so the host
     * handles both alike.
     */
    private fun onSegmentationClick(view: View) {
        val intent = Intent(context, AudioSelectActivity::class.java)
        intent.putExtra("page_key", 1)
        (context as Activity).startActivityForResult(intent, REQUEST_AUDIO_PAGE1)
    }

    /**
     * page_key 2 with code 1003, following the same pattern as conversion and segmentation.
     */
    private fun onTailoringClick(view: View) {
        val intent = Intent(context, AudioSelectActivity::class.java)
        intent.putExtra("page_key", 2)
        (context as Activity).startActivityForResult(intent, REQUEST_AUDIO_PAGE2)
    }

    private fun onRulerClick(view: View) {
        startActivity(Intent(mActivity, RulerActivity::class.java))
    }

    private fun onRangingClick(view: View) {
        PermissionHelper.requestPermission(
            mActivity,
            "拍摄测量物体需要相机权限，是否前往授权？",
            arrayOf(Manifest.permission.CAMERA)
        ) {
            startActivity(Intent(mActivity, RangingActivity::class.java))
        }
    }

    /**
     * Called from FFmpeg's completion callback, off the UI thread, so UI work goes through
     * runOnUiThread. On success it records the file with type 5 and duration 0. If the insert
     * fails, it reports failure and deletes the file so no untracked output stays on disk. A
     * cancelled session falls through both branches, so no toast is shown and nothing is dismissed
     * here. If the fragment has no Activity context, the UI callbacks are skipped, but the delete
     * still happens.
     */
    private fun insertExtractedAudioRecord(newPath: String, session: FFmpegSession) {
        if (FFmpegReturnCodes.isSuccess(session.returnCode)) {
            val file = File(newPath)
            val lc = FileBean().apply {
                name = file.name
                path = file.path
                // Size and lastModified are read from disk after FFmpeg has finished writing, so
                // they describe the final file.
                size = file.length()
                isChecked = false
                lastModified = file.lastModified()
                fileType = VipUtils.getFileType(file.path)
                duration = 0
                type = 5
            }
            val dao = DbManager.getInstance().fileDaoUtils
            dao.apply {
                // insert returns a Boolean, and that value alone chooses between success and
                // cleanup.
                if (this.insert(lc)) {
                    (context as? Activity)?.runOnUiThread {
                        onExtractSuccess()
                    }
                } else {
                    (context as? Activity)?.runOnUiThread {
                        onExtractFailed()
                    }
                    File(newPath).delete()
                }
            }
        } else if (!FFmpegReturnCodes.isCancel(session.returnCode)) {
            (context as? Activity)?.runOnUiThread {
                onExtractError()
            }
        }
    }

    /**
     * Shows a toast, closes the dialog opened by extractAudioFromVideo, then notifies the owner.
     */
    private fun onExtractSuccess() {
        ToastUtils.show("提取成功")
        loadingDialog.dismiss()
        onExtractFinished?.invoke()
    }

    /**
     * Used when FFmpeg succeeded but the database insert failed. The file has already been
     * scheduled for deletion by the caller.
     */
    private fun onExtractFailed() {
        ToastUtils.show("提取失败")
        loadingDialog.dismiss()
    }

    /**
     * Used when FFmpeg itself failed. It shows the same toast as onExtractFailed but is never
     * followed by a delete.
     */
    private fun onExtractError() {
        ToastUtils.show("提取失败")
        loadingDialog.dismiss()
    }

    private fun launchVideoPicker() {
        openVideoPicker()
    }

    /**
     * Builds the gallery's look: white status bar, container, title and bottom bars, dark title
     * text and purple right-hand title text. Arrays passed as colour pairs hold two colours for
     * the same element.
     */
    private fun buildPictureStyle(): PictureStyleConfig {
        val config = PictureStyleConfig()
        config.statusBarBackgroundColor = "#ffffff".toColorInt()
        config.containerBackgroundColor = "#ffffff".toColorInt()
        config.statusBarChangeTextColor = true
        config.switchSelectNumberStyle = false
        config.navBarColor = "#393a3e".toColorInt()
        config.checkStyle = R.drawable.selector_video_checkbox
        config.topLeftBack = R.drawable.ic_arrow_left_black
        config.topTitleRightTextColors = intArrayOf("#6C5FEA".toColorInt(), "#6C5FEA".toColorInt())
        config.topTitleRightTextSize = 14
        config.topTitleTextSize = 18
        config.topTitleArrowUpDrawable = R.drawable.ic_black_arrow_top
        config.topTitleArrowDownDrawable = R.drawable.ic_black_arrow_bottom
        config.topTitleTextColor = "#141414".toColorInt()
        config.topTitleBarBackgroundColor = "#ffffff".toColorInt()
        config.albumTextSize = 16
        config.albumBackgroundStyle = com.luck.picture.lib.R.drawable.picture_item_select_bg
        config.albumTextColor = "#4d4d4d".toColorInt()
        config.albumCheckDotStyle = R.drawable.ic_select_video_y
        config.bottomPreviewTextSize = 14
        config.bottomPreviewTextColors = intArrayOf("#ffffff".toColorInt(), "#ffffff".toColorInt())
        config.bottomSelectNumTextSize = 12
        config.bottomCompleteTextSize = 14
        config.bottomSelectNumTextColor = "#FFFFFF".toColorInt()
        config.bottomSelectNumRes = R.drawable.picture_num_oval
        config.bottomCompleteTextColors = intArrayOf("#9b9b9b".toColorInt(), "#F56491".toColorInt())
        config.bottomBarBackgroundColor = "#ffffff".toColorInt()
        config.cameraBackgroundColor = "#999999".toColorInt()
        config.cameraTextColor = "#FFFFFF".toColorInt()
        config.cameraTextSize = 14
        config.cameraTextTopDrawable = com.luck.picture.lib.R.drawable.picture_icon_camera
        config.tagTextSize = 12
        config.tagTextColor = "#FFFFFF".toColorInt()
        config.videoTextLeftDrawable = com.luck.picture.lib.R.drawable.picture_icon_video
        config.audioTextLeftDrawable = com.luck.picture.lib.R.drawable.picture_icon_audio
        config.originalPictureTextSize = 14
        config.originalPictureCheckStyle = com.luck.picture.lib.R.drawable.picture_original_wechat_checkbox
        config.originalPictureTextColor = "#FFFFFF".toColorInt()
        config.bottomPreviewDefaultText = com.luck.picture.lib.R.string.picture_preview
        // Read back here so the same resource can be reused for bottomPreviewNormalText at the
        // end.
        val previewTextResource = config.bottomPreviewDefaultText
        config.originalPictureText = com.luck.picture.lib.R.string.picture_original_image
        config.bottomCompleteDefaultText = com.luck.picture.lib.R.string.picture_please_select
        config.bottomCompleteNormalText = R.string.text_picture_completed
        config.cameraText = com.luck.picture.lib.R.string.picture_take_picture
        config.topTitleRightDefaultText = com.luck.picture.lib.R.string.picture_cancel
        // the preview button's normal label reuses the preview text
        config.bottomPreviewNormalText = previewTextResource
        return config
    }

    /**
     * Requires context to be an Activity, because PictureSelector returns its result to that
     * Activity. selectionMode(1) allows a single video. isCamera(false) leaves out the capture
     * tile, and isCompress(false) keeps the file as picked.
     */
    private fun openVideoPicker() {
        val builder = PictureSelector.create(context as Activity)
            .openGallery(PictureMimeType.ofVideo())
        builder.imageEngine(GlideEngine.createGlideEngine())
        builder.isCamera(false)
        builder.isCompress(false)
        builder.setPictureUIStyle(buildPictureStyle())
        builder.selectionMode(1)
        // The picker answers the host Activity with request code 188, where videoToText decides
        // what happens next.
        builder.forResult(188)
    }

    /**
     * Shows loadingDialog first. Every finishing path in insertExtractedAudioRecord except cancel
     * dismisses it. The file name joins ROOT_PATH, SUB_DIR, a fixed prefix, the current time
     * string and .aac.
     */
    fun extractAudioFromVideo(oldPath: String) {
        loadingDialog.show()
        val newPath =
            "${Constants.ROOT_PATH}${Constants.SUB_DIR}提取视频${TimeUtils.getCurrentTimeString()}.aac"
        val dirFile = File(Constants.ROOT_PATH + Constants.SUB_DIR)
        // Creates the output folder when it is missing, so FFmpeg can write newPath.
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }

        // -y overwrites an existing output file, -acodec copy keeps the audio stream without
        // re-encoding, and -vn drops the video, so the output has the input's audio codec under an
        // .aac name. Both paths sit in single quotes so spaces in them stay one argument; a quote
        // in the video's path becomes '"'"' (close, quoted quote, reopen).
        FFmpegExecutor.executeAsync("-y -i '${oldPath.replace("'", "'\"'\"'")}' -acodec copy -vn '$newPath'") { session ->
            insertExtractedAudioRecord(newPath, session)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Builds a home screen of tappable tiles, each of which opens another screen, asks for storage
 * access first, or opens a video picker. Most tiles start their screen through
 * mActivity.startActivityForResult, so results reach the host activity rather than this fragment,
 * keyed by request codes held here or on ToolsFragment. Storage-dependent actions go through
 * PermissionHelper and continue only in its onGranted callback. A MediaPlayer is owned here, and
 * the host can pause or release it. The fragment also stops it itself when it becomes invisible.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.AudioSelectActivity
import com.galvania.tecordtotext.ui.activity.ImportActivity
import com.galvania.tecordtotext.ui.activity.RecordActivity
import com.galvania.tecordtotext.ui.activity.TextToVoiceActivity
import com.galvania.tecordtotext.ui.activity.ToTextActivity
import com.galvania.tecordtotext.ui.activity.VipActivity
import com.galvania.tecordtotext.ui.activity.VoiceTranslationActivity
import com.galvania.wechat.ui.activity.WeChatZFActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

class HomeFragment : BaseFragment(), MediaPlayer.OnCompletionListener {
    /**
     * Request codes for the import and to-text screens; the host activity must use the same values
     * in its onActivityResult to tell those results apart.
     */
    val importRequestCode = 111
    val toTextRequestCode = 12453
    /**
     * Created with the fragment and never replaced, so after releasePlayer() every later call on
     * it throws and is caught by the surrounding try blocks.
     */
    private var mediaPlayer = MediaPlayer()

    override fun getLayoutId() = R.layout.fragment_main

    /**
     * Relies on requireView(), so this must run only after the layout from getLayoutId() is
     * inflated, or it throws.
     */
    override fun initViews() {
        super.initViews()

        requireView().findViewById<TextView>(R.id.vipBtn).setOnClickListener { onVipClick(it) }
        requireView().findViewById<LinearLayout>(R.id.record_to_text).setOnClickListener {
            onRecordToTextClick(
                it
            )
        }

        requireView().findViewById<LinearLayout>(R.id.import_audio).setOnClickListener {
            onImportAudioClick(
                it
            )
        }

        requireView().findViewById<LinearLayout>(R.id.text_to_audio).setOnClickListener {
            onTextToVoiceClick(
                it
            )
        }

        requireView().findViewById<ImageView>(R.id.record).setOnClickListener { onRecordClick(it) }

        requireView().findViewById<ImageView>(R.id.video_text).setOnClickListener {
            onVideoTextClick(it)
        }

        requireView().findViewById<ImageView>(R.id.segmentation).setOnClickListener {
            onSegmentationClick(
                it
            )
        }

        requireView().findViewById<ImageView>(R.id.translation).setOnClickListener {
            onTranslationClick(
                it
            )
        }
        requireView().findViewById<ImageView>(R.id.wechat).setOnClickListener { onWeChatClick(it) }

        // Registers this fragment's onCompletion so the player reports the end of playback.
        mediaPlayer.setOnCompletionListener(this)

    }

    /**
     * Uses ToolsFragment's request code, so the result is handled the same way as when this screen
     * is opened from ToolsFragment.
     */
    private fun onTextToVoiceClick(view: View) {
        mActivity.startActivityForResult(
            Intent(context, TextToVoiceActivity::class.java),
            ToolsFragment.textToVoiceRequestCode
        )
    }

    private fun onRecordClick(view: View) {
        mActivity.startActivityForResult(
            Intent(
                context,
                RecordActivity::class.java
            ), ToolsFragment.recordRequestCode
        );
    }

    private fun onVideoTextClick(view: View) {
        // Sets the shared flag before the permission prompt, so it stays true even if the user
        // refuses access and the picker never opens.
        ToolsFragment.videoToText = true
        requestStoragePermission()
    }

    private fun onSegmentationClick(view: View) {
        // The extra page_key = 1 tells AudioSelectActivity which page it was opened for; the
        // result comes back under ToolsFragment.segmentationRequestCode.
        mActivity.startActivityForResult(
            Intent(
                context,
                AudioSelectActivity::class.java
            ).apply { putExtra("page_key", 1) }, ToolsFragment.segmentationRequestCode
        )
    }

    /**
     * Plain startActivity: no result is expected from the translation screen.
     */
    private fun onTranslationClick(view: View) {
        startActivity(
            Intent(
                context,
                VoiceTranslationActivity::class.java
            )
        )
    }

    /**
     * Asks for MANAGE_EXTERNAL_STORAGE, then opens WeChatZFActivity only once storage access is in
     * place.
     */
    private fun onWeChatClick(view: View) {
        PermissionHelper.requestPermission(
            mActivity,
            "我们将向您申请存储权限以扫描手机上的文件，是否前往授权",
            arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE),
            onGranted = {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    // Above Android 10, a granted directory-tree permission is also required;
                    // without it this requests one with request code 999 and returns, so this tap
                    // does not open the screen.
                    if (!StorageAccess.checkTreePermission(mActivity)) {
                        StorageAccess.requestTreePermission(mActivity, 999)
                        return@requestPermission
                    }
                }
                startActivity(Intent(context, WeChatZFActivity::class.java))
            })
    }

    /**
     * Non-VIP users go to the purchase screen, and existing VIP users get only a toast.
     */
    private fun onVipClick(view: View) {
        if(!VipUtils.isVip()) {
            startActivity(
                Intent(
                    mActivity,
                    VipActivity::class.java
                )
            )
        }else{
            ToastUtils.show("您已开通VIP")
        }
    }

    private fun onRecordToTextClick(view: View) {
        mActivity.startActivityForResult(
            Intent(context, ToTextActivity::class.java),
            toTextRequestCode
        )

    }

    private fun onImportAudioClick(view: View) {
        mActivity.startActivityForResult(
            Intent(
                context,
                ImportActivity::class.java
            ), importRequestCode
        )

    }

    /**
     * Only logs the end of playback; no state changes here.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        AppLogger.log("---------------播放结束")
    }

    /**
     * Exceptions, for example from calling pause in a state the player rejects, are printed and
     * swallowed so callers never see them.
     */
    fun pause() {
        AppLogger.log("---------------暂停音频")
        try {
            mediaPlayer.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops and then frees the player; the field is not recreated, so this should be the last call
     * made on it.
     */
    fun releasePlayer() {
        try {
            mediaPlayer.stop()
            mediaPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openPictureSelector() {
        // Casting context to Activity requires the fragment to be attached; a detached fragment
        // has a null context and the cast throws.
        val selection = PictureSelector.create(context as Activity).openGallery(PictureMimeType.ofVideo())
        selection.imageEngine(GlideEngine.createGlideEngine())
        selection.isCamera(false)
        selection.isCompress(false)
        selection.setPictureUIStyle(buildPictureConfig())
        selection.selectionMode(1)
        // The picked video arrives in the activity's onActivityResult under request code 188, not
        // in this fragment.
        selection.forResult(188)

    }

    /**
     * Uses view?. so calling it before the view exists or after it is destroyed does nothing.
     */
    fun refreshVipButton() {
        view?.findViewById<TextView>(R.id.vipBtn)?.text =  if (!VipUtils.isVip()) "立即开通" else "已开通"
    }

    /**
     * Opens the video picker only from onGranted; if permission is refused, nothing further
     * happens here.
     */
    fun requestStoragePermission() {
        PermissionHelper.requestPermission(
            mActivity,
            "获取本地媒体文件需要存储权限，是否前往授权？",
            arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE),
            onGranted = { openPictureSelector() }
        )
    }

    /**
     * When the fragment is hidden, the player is stopped; an illegal-state exception, for instance
     * after releasePlayer, is caught and printed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            try {
                mediaPlayer.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds the picker's look from hex colors via Color.parseColor, which throws
     * IllegalArgumentException on a malformed string, and from drawable and string resource ids.
     */
    fun buildPictureConfig(): PictureStyleConfig {
        return PictureStyleConfig().apply {
            statusBarBackgroundColor = Color.parseColor("#ffffff")
            statusBarBackgroundColor = Color.parseColor("#ffffff")
            statusBarChangeTextColor = true
            switchSelectNumberStyle = false
            navBarColor = Color.parseColor("#393a3e")
            checkStyle = R.drawable.selector_video_checkbox
            topLeftBack = R.drawable.ic_arrow_left_black
            topTitleRightTextColors = intArrayOf(Color.parseColor("#6C5FEA"), Color.parseColor("#6C5FEA"))
            topTitleRightTextSize = 14
            topTitleTextSize = 18
            topTitleArrowUpDrawable = R.drawable.ic_black_arrow_top
            topTitleArrowDownDrawable = R.drawable.ic_black_arrow_bottom
            topTitleTextColor = Color.parseColor("#141414")
            topTitleBarBackgroundColor = Color.parseColor("#ffffff")
            albumTextSize = 16
            // The resource ids come from both the app's R and the picture library's own R class.
            albumBackgroundStyle = com.luck.picture.lib.R.drawable.picture_item_select_bg
            albumTextColor = Color.parseColor("#4d4d4d")
            albumCheckDotStyle = R.drawable.ic_select_video_y
            bottomPreviewTextSize = 14
            bottomPreviewTextColors = intArrayOf(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
            bottomSelectNumTextSize = 12
            bottomPreviewTextSize = 14
            bottomSelectNumTextColor = Color.parseColor("#FFFFFF")
            bottomSelectNumRes = R.drawable.picture_num_oval
            bottomPreviewTextColors = intArrayOf(Color.parseColor("#9b9b9b"), Color.parseColor("#F56491"))
            bottomBarBackgroundColor = Color.parseColor("#ffffff")
            cameraBackgroundColor = Color.parseColor("#999999")
            cameraTextColor = Color.parseColor("#FFFFFF")
            cameraTextSize = 14
            cameraTextTopDrawable = com.luck.picture.lib.R.drawable.picture_icon_camera
            tagTextSize = 12
            tagTextColor = Color.parseColor("#FFFFFF")
            videoTextLeftDrawable = com.luck.picture.lib.R.drawable.picture_icon_video
            audioTextLeftDrawable = com.luck.picture.lib.R.drawable.picture_icon_audio
            originalPictureTextSize = 14
            originalPictureCheckStyle = com.luck.picture.lib.R.drawable.picture_original_wechat_checkbox
            originalPictureTextColor = Color.parseColor("#FFFFFF")
            bottomPreviewDefaultText = com.luck.picture.lib.R.string.picture_preview
            originalPictureText = com.luck.picture.lib.R.string.picture_original_image
            bottomCompleteDefaultText = com.luck.picture.lib.R.string.picture_please_select
            bottomCompleteNormalText = R.string.text_picture_completed
            cameraText = com.luck.picture.lib.R.string.picture_take_picture
            topTitleRightDefaultText = com.luck.picture.lib.R.string.picture_cancel
            bottomPreviewNormalText = com.luck.picture.lib.R.string.picture_preview
        }
    }
}

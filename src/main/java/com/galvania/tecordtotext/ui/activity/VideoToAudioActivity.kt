/*
 * Shows a grid of video files for the user to pick one from. A FileScanner feeds each found file
 * to onFileFound, which measures its duration with a shared MediaPlayer, drops files it cannot
 * read, and appends the rest to videoList on the UI thread. When scanning ends, complete shows or
 * hides the no-data view. Tapping an item makes it the only selected one, a long press opens it in
 * PlayVideoActivity, and the button opens a gallery picker whose result arrives in
 * onActivityResult under request code 188.
 */
package com.galvania.tecordtotext.ui.activity

import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.VideoBean
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import unnamed.AppLogger
import unnamed.FileBean
import unnamed.FileScanner
import unnamed.GlideEngine
import unnamed.PictureStyleConfig
import unnamed.TimeUtils
import unnamed.VideoListAdapter

class VideoToAudioActivity : BaseActivity(), FileScanner.ScanCallback, VideoListAdapter.VideoItemCallback {

    companion object {
        /**
         * The list is held in the companion, so it outlives any one activity and is shared with
         * every caller of getVideoList.
         */
        private val videoList = mutableListOf<VideoBean>()

        fun getVideoList() = videoList
    }

    private var adapter: VideoListAdapter? = null
    private val mediaPlayer = MediaPlayer()
    private val viewCache = mutableMapOf<Int, View?>()

    override fun onLongClick(i: Int) {
        // The index from the adapter is used directly in videoList, so the list order has to match
        // the adapter's item order.
        startActivity(
            Intent(this, PlayVideoActivity::class.java)
                .putExtra("path", videoList[i].path)
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_video_to_audio

    override fun initViews() {
        statusBarHelper.statusBarDarkFont(true)
        statusBarHelper.statusBarColor(android.R.color.transparent)
        statusBarHelper.init()

        // Clearing before the adapter is created keeps files from an earlier screen out of the
        // grid.
        videoList.clear()
        adapter = VideoListAdapter(this, this)
        findViewCached<RecyclerView>(R.id.recyclerView)!!.apply {
            layoutManager = GridLayoutManager(this@VideoToAudioActivity, 4)
            adapter = this@VideoToAudioActivity.adapter
        }

        findViewCached<ImageView>(R.id.barBack)!!.setOnClickListener(::onBackClick)
        findViewCached<TextView>(R.id.btn)!!.setOnClickListener(::openPicker)
    }

    override fun complete() {
        // Completion is posted to the UI thread because updateEmptyView touches views and the
        // loading dialog.
        runOnUiThread(::updateEmptyView)
    }

    private fun updateEmptyView() {
        loadingDialog.dismissLoading()
        // With a null adapter the comparison is false, so the no-data view is hidden. With zero
        // items, it is shown.
        if (adapter?.itemCount == 0) {
            showViews(findViewCached<LinearLayout>(R.id.noData))
        } else {
            hideViews(findViewCached<LinearLayout>(R.id.noData))
        }
    }

    private fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    private fun onBackClick(view: View) = finish()

    private fun openPicker(view: View) {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())
            .apply {
                imageEngine(GlideEngine.createGlideEngine())
                isCamera(false)
                setPictureUIStyle(createPictureStyle())
                selectionMode(1)
                // 188 must match the request code checked in onActivityResult, or the result is
                // ignored.
                forResult(188)
            }
    }

    private fun getVideoDuration(s: String): Int {
        return try {
            // reset returns the shared player to its idle state, which MediaPlayer requires before
            // setDataSource. Without it, the next call would fail once an earlier file had been
            // prepared. A file that cannot be opened or prepared yields -1.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(s)
            mediaPlayer.prepare()
            mediaPlayer.duration
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    private fun createPictureStyle() = PictureStyleConfig().apply {
        statusBarBackgroundColor = Color.parseColor("#ffffff")
        containerBackgroundColor = Color.parseColor("#ffffff")
        statusBarChangeTextColor = true
        switchSelectNumberStyle = false
        navBarColor = Color.parseColor("#393a3e")
        checkStyle = R.drawable.selector_video_checkbox
        topLeftBack = R.drawable.ic_arrow_left_black
        topTitleRightTextColors = intArrayOf(Color.parseColor("#6C5FEA"), Color.parseColor("#6C5FEA"))
        topTitleRightTextSize = 14
        topTitleTextSize = 18
        topTitleArrowUpDrawable = com.luck.picture.lib.R.drawable.picture_icon_arrow_up
        topTitleArrowDownDrawable = com.luck.picture.lib.R.drawable.picture_icon_arrow_down
        topTitleTextColor = Color.parseColor("#141414")
        topTitleBarBackgroundColor = Color.parseColor("#ffffff")
        albumTextSize = 16
        albumBackgroundStyle = com.luck.picture.lib.R.drawable.picture_item_select_bg
        albumTextColor = Color.parseColor("#4d4d4d")
        albumCheckDotStyle = R.drawable.ic_select_video_y
        bottomPreviewTextSize = 14
        bottomPreviewTextColors = intArrayOf(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
        bottomSelectNumTextSize = 12
        bottomCompleteTextSize = 14
        bottomSelectNumTextColor = Color.parseColor("#FFFFFF")
        bottomSelectNumRes = com.luck.picture.lib.R.drawable.picture_num_oval
        bottomCompleteTextColors = intArrayOf(Color.parseColor("#9b9b9b"), Color.parseColor("#F56491"))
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
        val i = com.luck.picture.lib.R.string.picture_preview
        // The same preview string serves as both the default and the normal preview label.
        bottomPreviewDefaultText = i
        originalPictureText = com.luck.picture.lib.R.string.picture_original_image
        bottomCompleteDefaultText = com.luck.picture.lib.R.string.picture_please_select
        bottomCompleteNormalText = R.string.text_picture_completed
        cameraText = com.luck.picture.lib.R.string.picture_take_picture
        topTitleRightDefaultText = com.luck.picture.lib.R.string.picture_cancel
        bottomPreviewNormalText = i
    }

    override fun onClick(i: Int) {
        // Every flag is cleared before one is set, so exactly one item is selected after each tap.
        videoList.forEach { it.select = false }
        videoList[i].select = true
        adapter?.notifyDataSetChanged()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 188 is handled, and only the first selected item's
        // real path is logged.
        if (resultCode == RESULT_OK && requestCode == 188) {
            val select = data?.let { PictureSelector.obtainMultipleResult(it) }
            AppLogger.log("------------------------${select?.get(0)?.realPath}")
        }
    }

    override fun onFileFound(fileBean: FileBean) {
        val video = VideoBean().apply {
            val duration = getVideoDuration(fileBean.file_path)
            // This return leaves onFileFound itself, not just apply, so a file with a duration of
            // 0 or -1 is never added. For example, an unreadable file gives -1 from
            // getVideoDuration and is skipped.
            if (duration <= 0) return
            this.duration = TimeUtils.formatDuration(duration)
            name = fileBean.file_name
            path = fileBean.file_path
            select = false
        }
        // The adapter reads the list on the UI thread, so the add is posted there with the
        // refresh.
        runOnUiThread {
            videoList.add(video)
            refreshAdapter()
        }
    }

    /**
     * Caches each lookup, null included, so a missing id is searched only once. The erased as?
     * cast checks only against View.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T? {
        return viewCache.getOrPut(id) { findViewById(id) } as? T
    }
}

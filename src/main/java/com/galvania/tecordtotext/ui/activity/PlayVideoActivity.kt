/*
 * Plays the video whose path comes in the "path" extra, starting playback as soon as the views are
 * set up. A missing extra leaves the VideoView empty.
 */
package com.galvania.tecordtotext.ui.activity

import android.widget.VideoView
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R

class PlayVideoActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_play_video
    }

    override fun initViews() {
        // 设置状态栏颜色
        with(statusBarHelper) {
            setStatusBarColor(android.R.color.transparent)
            apply()
        }

        val path=intent.getStringExtra("path")
        if (path != null) {
            findViewById<VideoView>(R.id.videoView).setVideoPath(path)
            findViewById<VideoView>(R.id.videoView).start()
        }
    }
}

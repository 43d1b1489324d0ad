/*
 * Shows four onboarding pages one at a time, each a GIF from assets with two lines of text, and
 * opens HomeActivity after the last page or on skip. The "notFirst" preference is set to true as
 * soon as the screen opens, so it counts as seen even if the user leaves partway through. The
 * button advances pageIndex, and showPage either renders that page or leaves once the index runs
 * past the list.
 */
package com.galvania.tecordtotext.ui.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.GuideBean
import unnamed.PreferenceHelper
import com.bumptech.glide.Glide

class FirstGuideActivity : BaseActivity() {
    /**
     * showPage treats any index at or past guides.size as the end of the guide.
     */
    private var pageIndex = 0
    private val guides = mutableListOf<GuideBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_first_guide
    }

    override fun initViews() {
        statusBarHelper.setBackgroundColor(android.R.color.transparent)
        statusBarHelper.setDarkFont(false)
        statusBarHelper.applyStyle()
        PreferenceHelper.getInstance().put("notFirst", true)
        guides.add(GuideBean("file:///android_asset/guide/guide_1.gif", "录音实时转写", "边录边转，准确率高达98%"))
        guides.add(GuideBean("file:///android_asset/guide/guide_2.gif", "导入外部音频", "多种音频格式，多种语言识别"))
        guides.add(GuideBean("file:///android_asset/guide/guide_3.gif", "语音翻译", "无需打字，快速翻译"))
        guides.add(GuideBean("file:///android_asset/guide/guide_4.gif", "文字转语音", "多种主播声音任你选"))
        findViewById<TextView>(R.id.skip).setOnClickListener {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }
        findViewById<TextView>(R.id.btn).setOnClickListener {
            // After the fourth page, pageIndex becomes 4, which equals the list size, so showPage
            // opens HomeActivity.
            pageIndex++
            showPage()
        }
        showPage()
    }

    private fun showPage() {
        if (pageIndex >= guides.size) {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        } else {
            findViewById<TextView>(R.id.text1).text = guides[pageIndex].text1
            findViewById<TextView>(R.id.text2).text = guides[pageIndex].text2
            Glide.with(this)
                .load(guides[pageIndex].img)
                .into(findViewById<ImageView>(R.id.iv_guide))
        }
    }

    /**
     * This empty override swallows back presses, so only skip or finishing the pages leaves the
     * guide.
     */
    override fun onBackPressed() {
        //禁用返回键
    }
}

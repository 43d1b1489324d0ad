/*
 * Builds one tab per TEMPLATES category at runtime and shows the chosen category's texts in a
 * TextTemplateFragment placed in the container. The tabs list holds the tab views in TEMPLATES
 * order, so a tab's index is the same category index that showCategory uses for both the colours
 * and the fragment's content.
 */
package com.galvania.tecordtotext.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R
import unnamed.TextTemplateFragment

/**
 * 文本素材: ready-made texts by category; choosing one returns it to the text-to-speech screen as
 * "text_key" with result 102 (TextTemplateFragment does that). "导入文档" opens ImportDocumentActivity
 * in this screen's place, so the document's text (result 147) goes straight back to the
 * text-to-speech screen.
 */
class TextTemplateActivity : BaseActivity() {

    companion object {
        /**
         * The list order here is the tab order from left to right; each pair is a tab title and
         * its texts.
         */
        private val TEMPLATES: List<Pair<String, List<String>>> = listOf(
            "店铺促销" to listOf(
                "欢迎光临本店，新品上市，全场八折，买二送一，数量有限，先到先得。",
                "周末特惠来啦！会员购物满一百元立减二十元，活动仅限本周六和周日。",
                "本店今日水果新鲜到货，苹果香蕉橙子一律九块九一斤，欢迎选购。"
            ),
            "节日祝福" to listOf(
                "新年快乐！祝您在新的一年里身体健康，工作顺利，万事如意。",
                "中秋佳节，月圆人团圆，愿您和家人幸福美满，平安喜乐。",
                "祝你生日快乐，愿你每一天都有好心情，梦想都能一一实现。"
            ),
            "温馨提示" to listOf(
                "温馨提示：请保管好您的随身物品，上下楼梯注意安全。",
                "各位乘客请注意，列车即将进站，请站在黄线以内，先下后上。",
                "为了您和他人的健康，公共场所请勿吸烟，谢谢合作。"
            )
        )
    }

    private val tabs = ArrayList<TextView>()

    override fun getLayoutId(): Int = R.layout.tts_activity_text_template

    override fun initViews() {
        findViewById<ImageView>(R.id.barBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tts_import_document).setOnClickListener {
            startActivity(Intent(this, ImportDocumentActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
            // Finishing right after the start means that returning from the document screen skips
            // this one.
            finish()
        }
        val bar = findViewById<LinearLayout>(R.id.tts_template_tabs)
        TEMPLATES.forEachIndexed { index, (title, _) ->
            val tab = TextView(this)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.textSize = 15f
            tab.setOnClickListener { showCategory(index) }
            // A width of 0 with weight 1 gives every tab an equal share of the bar's width.
            bar.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            tabs.add(tab)
        }
        // The first category is selected when the screen opens.
        showCategory(0)
    }

    private fun showCategory(index: Int) {
        // The selected tab takes the accent colour and every other tab the dark grey; only the
        // text colours change.
        tabs.forEachIndexed { i, tab -> tab.setTextColor(Color.parseColor(if (i == index) "#FF6C5FEA" else "#FF343434")) }
        // A new fragment replaces whatever the container holds on every tap, even when that
        // category is already showing.
        supportFragmentManager.beginTransaction()
            .replace(R.id.tts_template_container, TextTemplateFragment(TEMPLATES[index].second))
            .commit()
    }
}

/*
 * Runs a two-language text translation screen. The user picks source and target languages in two
 * lazily built dialogs, types text, and gets the result in a second box that can be copied to the
 * clipboard. The chosen languages live in currentFromLanguage and currentToLanguage, and every
 * change goes through setFromLanguage or setToLanguage so the label and flag on screen follow the
 * state. Translator receives the languages' abbreviations, and both of its callbacks return to the
 * UI thread to close the loading dialog.
 */
package com.galvania.tecordtotext.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R
import unnamed.CommonDialog
import unnamed.TranslateLanguage
import unnamed.Translator
import unnamed.showActivityToast

class TextTranslationActivity : BaseActivity() {
    companion object {
        /**
         * Maps each language to its flag icon. A language missing here keeps whatever icon was
         * shown before, because the setters only change the icon when a match is found.
         */
        private val COUNTRY_FLAGS = arrayOf(
            TranslateLanguage.Chinese to R.mipmap.ic_country_1, // 中文图标
            TranslateLanguage.English to R.mipmap.ic_country_2  // 英文图标
        )
    }

    /**
     * Built on first use and then reused, so the inflated option views persist across openings.
     * onFromLanguageClick rebinds them each time it shows the dialog.
     */
    private val fromLanguageDialog by lazy {
        CommonDialog(this).apply {
            setContentView(R.layout.dialog_choose_lanuage)
            val container = findViewById<ViewGroup>(R.id.dialogContent)
            // The container is passed only for layout parameters, with attachToRoot false, so the
            // addView below is what puts the content into the dialog.
            val content = LayoutInflater.from(container?.context).inflate(
                R.layout.content_voice_from_language_2,
                container, false
            )
            container?.addView(if (content is ViewGroup) content else null)
            findViewById<View>(R.id.chooserClose)?.setOnClickListener { dismiss() }
        }
    }

    /**
     * This is a separate dialog instance from fromLanguageDialog with the same layout ids, so a
     * lookup such as R.id.chineseLanguage in one never finds the other's views.
     */
    private val toLanguageDialog by lazy {
        CommonDialog(this).apply {
            setContentView(R.layout.dialog_choose_lanuage)
            val container = findViewById<ViewGroup>(R.id.dialogContent)
            val content = LayoutInflater.from(container?.context).inflate(
                R.layout.content_voice_to_language_2,
                container, false
            )
            container?.addView(content)
            findViewById<View>(R.id.chooserClose)?.setOnClickListener { dismiss() }
        }
    }

    /**
     * The defaults pair Chinese with English. initViews does not call the setters, so the layout's
     * initial labels and icons must show the same pair.
     */
    private var currentFromLanguage: TranslateLanguage = TranslateLanguage.Chinese
    private var currentToLanguage: TranslateLanguage = TranslateLanguage.English

    private val viewCache = mutableMapOf<Int, View?>()

    private fun onGoBackClick(view: View) = finish()

    private fun onToLanguageClick(view: View) {
        // The isShowing guard skips rebinding while the dialog is open. Each opening marks the
        // option equal to currentToLanguage as selected and shows its name. For example, with
        // English as the target, the English view is selected and the Chinese one is not.
        if (!toLanguageDialog.isShowing) {
            val dialog = toLanguageDialog
            val view1 = dialog.findViewById<View>(R.id.chineseLanguage)
            val view2 = dialog.findViewById<View>(R.id.englishLanguage)
            val textView = dialog.findViewById<TextView>(R.id.currentCountry)
            val options = arrayOf(
                view1 to TranslateLanguage.Chinese,
                view2 to TranslateLanguage.English
            )
            val current = options.find { it.second == currentToLanguage }
            textView?.text = current?.second?.displayName
            // One listener serves both options. It maps the clicked view back to its language,
            // applies it, and closes the dialog either way. setOnClickListener replaces the
            // listener left by an earlier opening.
            val listener = View.OnClickListener { clicked ->
                options.find { it.first == clicked }?.let {
                    setToLanguage(it.second)
                }
                dialog.dismiss()
            }
            for (option in options) {
                option.first?.isSelected = option == current
                option.first?.setOnClickListener(listener)
            }
            dialog.show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_text_translation
    }

    override fun initViews() {
        statusBarHelper.statusBarColor(R.color.white)
        statusBarHelper.statusBarDarkFont(true)
        statusBarHelper.init()
        findViewCached<ImageView>(R.id.goBack)!!.setOnClickListener {
            onGoBackClick(it)
        }
        findViewCached<LinearLayout>(R.id.fromLanguage)!!.setOnClickListener {
            onFromLanguageClick(it)
        }
        findViewCached<LinearLayout>(R.id.toLanguage)!!.setOnClickListener {
            onToLanguageClick(it)
        }
        findViewCached<ImageView>(R.id.swopLanguage)!!.setOnClickListener {
            onSwapLanguageClick(it)
        }
        findViewCached<LinearLayout>(R.id.copy)!!.setOnClickListener {
            onCopyClick(it)
        }
        findViewCached<LinearLayout>(R.id.translation)!!.setOnClickListener {
            onTranslateClick(it)
        }
    }

    private fun onSwapLanguageClick(view: View) {
        // Both values are read before either setter runs, because setToLanguage overwrites
        // currentToLanguage. With Chinese to English, the result is English to Chinese.
        val from = currentFromLanguage
        val to = currentToLanguage
        setToLanguage(from)
        setFromLanguage(to)
    }

    private fun onCopyClick(view: View) {
        val text = findViewCached<EditText>(R.id.translation_body)!!.text
        if (text == null || text.isEmpty()) {
            showActivityToast("翻译内容为空")
            return
        }

        // 获取翻译内容
        val translationText = findViewCached<EditText>(R.id.translation_body)!!.text.toString()

        // 通过ClipboardManager将text复制到系统剪切板中
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // 创建ClipData实例，参数1是标签label，这里写空，参数2是复制的内容
        val clipData = ClipData.newPlainText("", translationText)

        // 将ClipData对象复制到剪切板中
        clipboardManager.setPrimaryClip(clipData)

        // 复制成功后给个提示
        showActivityToast("复制成功")
    }

    private fun onTranslateClick(view: View) {
        // Blank input stops here with a toast, before the loading dialog is shown.
        val text = findViewCached<EditText>(R.id.original_body)!!.text
        if (text == null || text.isEmpty()) {
            showActivityToast("请输入需要翻译的内容")
            return
        }
        loadingDialog.showLoading()
        // A new buffer is created per click, so a new request never appends to an earlier result.
        // If the success callback fires more than once for this request, each call appends to the
        // same buffer and the view shows the running concatenation.
        val result = StringBuffer()
        // The success callback joins the returned pieces in order, and the error callback shows
        // the error's text. Both post to the UI thread and both dismiss the loading dialog, so
        // neither path leaves it on screen.
        Translator.translate(
            findViewCached<EditText>(R.id.original_body)!!.text.toString(),
            currentFromLanguage.abbreviation, // 源语言
            currentToLanguage.abbreviation, // 目标语言
            { _, translateText ->
                for (str in translateText) {
                    result.append(str)
                }
                runOnUiThread {
                    loadingDialog.dismissLoading()
                    showTranslatedText(result)
                }
            }, { runOnUiThread { loadingDialog.dismissLoading(); showToast(it.toString()) } })
    }

    // 显示翻译结果
    private fun showTranslatedText(str: StringBuffer) {
        // setText replaces the whole box, so only the latest result is shown.
        findViewCached<EditText>(R.id.translation_body)!!.setText(str)
    }

    private fun showToast(message: String) {
        showActivityToast(message)
    }

    private fun onFromLanguageClick(view: View) {
        // Mirrors onToLanguageClick for the source language, using fromLanguageDialog and
        // setFromLanguage.
        if (!fromLanguageDialog.isShowing) {
            val dialog = fromLanguageDialog
            val view1 = dialog.findViewById<View>(R.id.chineseLanguage)
            val view2 = dialog.findViewById<View>(R.id.englishLanguage)
            val textView = dialog.findViewById<TextView>(R.id.currentCountry)
            val options = arrayOf(
                view1 to TranslateLanguage.Chinese,
                view2 to TranslateLanguage.English
            )

            val current = options.find { it.second == currentFromLanguage }
            textView?.text = current?.second?.displayName

            val listener = View.OnClickListener { clicked ->
                options.find { it.first == clicked }?.let {
                    setFromLanguage(it.second)
                }
                dialog.dismiss()
            }
            for (option in options) {
                option.first?.isSelected = option == current
                option.first?.setOnClickListener(listener)
            }
            dialog.show()
        }
    }

    /**
     * 设置 FromLanguage
     */
    private fun setFromLanguage(language: TranslateLanguage) {
        currentFromLanguage = language
        val textView = findViewCached<TextView>(R.id.currentFromCountryLabel)
        textView?.text = language.displayName

        val tp = COUNTRY_FLAGS.find { language == it.first }
        if (tp != null) {
            findViewCached<ImageView>(R.id.currentFromCountryIcon)!!.setImageResource(tp.second)
        }
    }

    /**
     * 设置 ToLanguage
     */
    private fun setToLanguage(language: TranslateLanguage) {
        currentToLanguage = language
        val textView = findViewCached<TextView>(R.id.currentToCountryLabel)
        textView?.text = language.displayName

        val tp = COUNTRY_FLAGS.find { language == it.first }
        if (tp != null) {
            findViewCached<ImageView>(R.id.currentToCountryIcon)!!.setImageResource(tp.second)
        }
    }

    /**
     * Caches every lookup, null included, so an id looked up before the layout is attached stays
     * null for the life of the activity. Because T is erased, the as? cast only checks against
     * View, so asking for the wrong view type fails later at the caller, not here with null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T? {
        return viewCache.getOrPut(id) { findViewById(id) } as? T
    }
}

/*
 * Records speech in one of two chosen languages, translates the recognized text into the other,
 * and lists each pair as a dialogue bubble. A press on the left or right voice button asks for the
 * audio permission, records which side is speaking in isFromActive, and sends asr.start to the
 * speech engine, which answers through onEvent. asr.ready clears resultBuffer, each asr.partial
 * carrying a final result appends to it, and asr.finish either hands the collected text to
 * Translator or shows an error popup for two seconds. The from and to languages live in
 * currentFromLanguage and currentToLanguage and change only through updateFromLanguage and
 * updateToLanguage, which also refresh the labels and icons.
 */
package com.galvania.tecordtotext.ui.activity

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.speech.EventListener
import com.baidu.speech.EventManager
import com.baidu.speech.EventManagerFactory
import com.elmemex.base.StateActivity
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.VoiceTranslationBean
import org.json.JSONObject
import unnamed.AppInfo
import unnamed.AppLogger
import unnamed.CommonDialog
import unnamed.Constants
import unnamed.DialogueAdapter
import unnamed.Language
import unnamed.PermissionHelper
import unnamed.ToastUtils
import unnamed.Translator

class VoiceTranslationActivity :
    StateActivity(R.layout.activity_voice_translation), EventListener {
    companion object {
        /**
         * Icon for each language; lookups use firstOrNull, so a language absent here keeps
         * whatever icon was set before.
         */
        private val countryIcons: Array<Pair<Language, Int>> = arrayOf(
            Language.Chinese to R.mipmap.ic_country_1,
            Language.English to R.mipmap.ic_country_2,
            Language.Cantonese to R.mipmap.ic_zh_yue
        )
    }

    /**
     * Built on first use and then reused; it is not cancelable, so it closes only through the stop
     * button or a dismiss() from code, and that dismiss() also stops its animation.
     */
    private val speakDialog by lazy {
        SpeakDialog(this).apply {
            setContentView(R.layout.dialog_speak)
            setCancelable(false)
            findViewById<View>(R.id.stopRecognize).setOnClickListener {
                // Tells the engine to stop recording; with a null eventManager the send is
                // skipped, but the dialog still closes.
                eventManager?.send("asr.stop", null, null, 0, 0)
                dismiss()
            }
        }
    }

    /**
     * Error popup shown from onEvent on a nonzero recognition error; its tipFail text is
     * overwritten each time.
     */
    private val notVoiceDialog by lazy {
        Dialog(this).apply {
            setContentView(R.layout.dialog_not_voice)
        }
    }

    /**
     * Both chooser dialogs share the dialog_choose_lanuage frame and differ only in the content
     * placed in dialogContent; inflating with attachToRoot false and then calling addView attaches
     * it exactly once, because the lazy block runs a single time.
     */
    private val chooseFromDialog by lazy {
        CommonDialog(this).apply {
            setContentView(R.layout.dialog_choose_lanuage)
            val root = findViewById<ViewGroup>(R.id.dialogContent)
            val content = LayoutInflater.from(root?.context)
                .inflate(R.layout.content_voice_from_language, root, false) as? ViewGroup
            root?.addView(content)
            findViewById<View>(R.id.chooserClose)?.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Same frame as chooseFromDialog, filled with the to-language content; its option ids must
     * match the ones onToLanguageClick looks up, or those options come back null and are skipped.
     */
    private val chooseToDialog by lazy {
        CommonDialog(this).apply {
            setContentView(R.layout.dialog_choose_lanuage)
            val root = findViewById<ViewGroup>(R.id.dialogContent)
            val content = LayoutInflater.from(root?.context)
                .inflate(R.layout.content_voice_to_language, root, false)
            root?.addView(content)
            findViewById<View>(R.id.chooserClose)?.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Which voice button started the current recording: true for left (from language), false for
     * right; read in asr.finish to pick the translation direction and the bubble side.
     */
    private var isFromActive: Boolean = true
    private var eventManager: EventManager? = null
    private val dialogueAdapter = DialogueAdapter()
    private var currentFromLanguage: Language = Language.Chinese
    private var currentToLanguage: Language = Language.English
    /**
     * Holds the final segments of one recording: cleared on asr.ready, appended on asr.partial,
     * read on asr.finish.
     */
    private val resultBuffer = StringBuffer()

    /**
     * Dismisses only a dialog that is showing and prints any exception instead of throwing, so the
     * delayed close of the error popup can run whatever state the dialog is in.
     */
    private fun Dialog.dismissQuietly() {
        if (isShowing) {
            try {
                dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Handle the click on the “from” language selector. */
    private fun onFromLanguageClick() {
        // Returns early so a second tap while the chooser is open does not rebind and reshow it.
        if (chooseFromDialog.isShowing) {
            return
        }
        val dialog = chooseFromDialog
        val chineseLanguage = dialog.findViewById<View>(R.id.chineseLanguage)
        val englishLanguage = dialog.findViewById<View>(R.id.englishLanguage)
        val cantoneseLanguage = dialog.findViewById<View>(R.id.yueLanguage)
        val currentCountryTextView = dialog.findViewById<TextView>(R.id.currentCountry)
        // Pairs each option view with its language; a view missing from the layout is null and is
        // skipped below by the safe calls.
        val languageOptions = arrayOf(
            chineseLanguage to Language.Chinese,
            englishLanguage to Language.English,
            cantoneseLanguage to Language.Cantonese
        )
        // Example: with currentFromLanguage English this finds the englishLanguage pair, so the
        // header shows English's label and only that option is marked selected.
        val currentSelection = languageOptions.firstOrNull { (_, language) ->
            language == currentFromLanguage
        }
        currentCountryTextView?.text = currentSelection?.second?.label

        // Maps the clicked view back to its language by equality; the dialog closes even when no
        // pair matches.
        val selectListener = { view: View ->
            languageOptions.firstOrNull { (option, _) -> option == view }?.second?.let { selectedLanguage ->
                updateFromLanguage(selectedLanguage)
            }
            dialog.dismiss()
        }

        // Listeners are rebound on every opening, so each one refers to this call's
        // languageOptions.
        languageOptions.forEach { (view, language) ->
            view?.isSelected = currentSelection?.second == language
            view?.setOnClickListener { selectListener(it) }
        }
        dialog.show()
    }

    /** Handle the click on the “to” language selector. */
    private fun onToLanguageClick() {
        // Same flow as onFromLanguageClick, but it reads and writes the to language.
        if (chooseToDialog.isShowing) {
            return
        }
        val dialog = chooseToDialog
        val chineseLanguage = dialog.findViewById<View>(R.id.chineseLanguage)
        val englishLanguage = dialog.findViewById<View>(R.id.englishLanguage)
        val cantoneseLanguage = dialog.findViewById<View>(R.id.yueLanguage)
        val currentCountryTextView = dialog.findViewById<TextView>(R.id.currentCountry)
        val languageOptions = arrayOf(
            chineseLanguage to Language.Chinese,
            englishLanguage to Language.English,
            cantoneseLanguage to Language.Cantonese
        )
        val currentSelection = languageOptions.firstOrNull { (_, language) ->
            language == currentToLanguage
        }
        currentCountryTextView?.text = currentSelection?.second?.label

        val selectListener = { view: View ->
            languageOptions.firstOrNull { (option, _) -> option == view }?.second?.let { selectedLanguage ->
                updateToLanguage(selectedLanguage)
            }
            dialog.dismiss()
        }

        languageOptions.forEach { (view, language) ->
            view?.isSelected = currentSelection?.second == language
            view?.setOnClickListener { selectListener(it) }
        }
        dialog.show()
    }

    /** Handle the click on the left voice button. */
    private fun onLeftVoiceClick(view: View) {
        // The recording block runs only after the permission is granted.
        PermissionHelper.requestPermission(
            this,
            "录制音频需要录音权限，是否前往授权？",
            arrayOf(Manifest.permission.RECORD_AUDIO)
        ) {
            speakDialog.apply {
                // Set before starting, so asr.finish treats this recording as from→to.
                isFromActive = true
                findViewById<TextView>(R.id.languageType).text = "请说${currentFromLanguage.label}"
                startRecognition(currentFromLanguage.pid)
                show()
            }
        }
    }

    /** Handle the click on the right voice button. */
    private fun onRightVoiceClick(view: View) {
        PermissionHelper.requestPermission(
            this,
            "录制音频需要录音权限，是否前往授权？",
            arrayOf(Manifest.permission.RECORD_AUDIO)
        ) {
            speakDialog.apply {
                // false makes asr.finish reverse the direction, translating the to language into
                // the from language; show() is not called here, and the dialog appears when the
                // engine sends asr.ready.
                isFromActive = false
                findViewById<TextView>(R.id.languageType).text = "请说${currentToLanguage.label}"
                startRecognition(currentToLanguage.pid)
            }
        }
    }

    /** Update UI elements tied to the “from” language. */
    private fun updateFromLanguage(language: Language) {
        // The only place the from language changes, so the state, label, button text and icon stay
        // in step.
        currentFromLanguage = language
        findViewById<TextView>(R.id.currentFromCountryLabel)?.text = language.label
        findViewById<TextView>(R.id.leftVoiceText)?.text = "录入${language.label}"
        countryIcons.firstOrNull { it.first == language }?.let { (_, iconRes) ->
            findViewById<ImageView>(R.id.currentFromCountryIcon).setImageResource(iconRes)
        }
    }

    /** Update UI elements tied to the “to” language. */
    private fun updateToLanguage(language: Language) {
        currentToLanguage = language
        findViewById<TextView>(R.id.currentToCountryLabel)?.text = language.label
        findViewById<TextView>(R.id.rightVoiceText)?.text = "录入${language.label}"
        countryIcons.firstOrNull { it.first == language }?.let { (_, iconRes) ->
            findViewById<ImageView>(R.id.currentToCountryIcon).setImageResource(iconRes)
        }
    }

    /** Start recognition for the selected language. */
    private fun startRecognition(pid: Int) {
        // Builds the start parameters as JSON: credentials from Constants, the vad value and the
        // language pid; nothing is sent if eventManager is null.
        val params = HashMap<String, Any>()
        params["appid"] = Constants.APP_ID
        params["key"] = Constants.API_KEY
        params["secret"] = Constants.SECRET_KEY
        params["vad"] = "touch"
        params["pid"] = pid
        val json = JSONObject(params).toString()
        eventManager?.send("asr.start", json, null, 0, 0)
    }

    /** Register click listeners for UI actions. */
    private fun setupClicks() {
        findViewById<ImageView>(R.id.goBack).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.swopLanguage).setOnClickListener {
            // Both values are captured first: after updateToLanguage(from), currentToLanguage
            // already equals from, so reading it again would leave both sides on the same
            // language. Example: Chinese→English becomes English→Chinese.
            val from = currentFromLanguage
            val to = currentToLanguage
            updateToLanguage(from)
            updateFromLanguage(to)
        }
        findViewById<ImageView>(R.id.cleanAll).setOnClickListener {
            dialogueAdapter.setItems(emptyList())
        }
        findViewById<LinearLayout>(R.id.leftVoice).setOnClickListener(::onLeftVoiceClick)
        findViewById<LinearLayout>(R.id.rightVoice).setOnClickListener(::onRightVoiceClick)
        findViewById<LinearLayout>(R.id.fromLanguage).setOnClickListener { onFromLanguageClick() }
        findViewById<LinearLayout>(R.id.toLanguage).setOnClickListener { onToLanguageClick() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The engine is created and this activity registered before setupClicks enables the
        // buttons that send asr.start.
        eventManager = EventManagerFactory.create(this, "asr")
        eventManager?.registerListener(this)
        setupClicks()

        findViewById<RecyclerView>(R.id.voiceRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@VoiceTranslationActivity)
            adapter = dialogueAdapter
        }

        countryIcons.firstOrNull { it.first == currentFromLanguage }?.let { (_, iconRes) ->
            findViewById<ImageView>(R.id.currentFromCountryIcon).setImageResource(iconRes)
        }

        // Pushes the default Chinese and English choices into the labels, button texts and icons.
        updateFromLanguage(currentFromLanguage)
        updateToLanguage(currentToLanguage)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any recording and unregisters so no further events reach this activity, then calls
        // HomeActivity.stopSpeaking.
        eventManager?.send("asr.stop", null, null, 0, 0)
        eventManager?.unregisterListener(this)
        HomeActivity.stopSpeaking()
    }

    override fun onEvent(name: String?, params: String?, data: ByteArray?, offset: Int, length: Int) {
        when (name) {
            "asr.ready" -> {
                // Recognition engine is ready; show the speaking dialog.
                speakDialog.show()
                // Each recording starts from an empty buffer, so text from an earlier one is never
                // translated again.
                resultBuffer.setLength(0)
            }

            "asr.partial" -> {
                // Streaming recognition results.
                if (params.isNullOrEmpty()) return
                // Only callbacks whose JSON carries the final_result key are used, and
                // intermediate ones are ignored; each best_result is appended, so several
                // sentences in one recording join with no separator.
                if (params.contains("\"final_result\"")) {
                    val jsonObject = JSONObject(params)
                    val bestResult = jsonObject.getString("best_result")
                    resultBuffer.append(bestResult)
                    AppLogger.log("--------------------" + resultBuffer)
                }
            }

            "asr.finish" -> {
                AppLogger.log("-----------------一句话结束：${name}  ${params}  ${data}  ${offset}  ${length}")
                // Without params nothing happens, not even the error popup.
                if (params.isNullOrEmpty()) return
                // Error information
                val jsonObject = JSONObject(params)
                val error = jsonObject.getInt("error")
                // Zero means success; an empty buffer then means nothing was recognized, and no
                // translation is made.
                if (error == 0) {
                    val text = resultBuffer.toString()
                    if (text.isNotEmpty()) {
                        val from: String
                        val to: String
                        // Example: from Chinese, to English; a left press translates Chinese into
                        // English, and a right press translates English into Chinese.
                        if (isFromActive) {
                            from = currentFromLanguage.abbreviation
                            to = currentToLanguage.abbreviation
                        } else {
                            to = currentFromLanguage.abbreviation
                            from = currentToLanguage.abbreviation
                        }
                        // The side of this utterance, kept so a press of the other button before
                        // the answer does not move its bubble.
                        val fromActive = isFromActive
                        // ok receives the source and translated text, whose elements are joined
                        // below without separators. The new bubble uses the captured side, the
                        // list scrolls to its last item, and the translation goes to
                        // HomeActivity.speak2. The trailing lambda shows the failure message as a
                        // toast.
                        Translator.translate(
                            text,
                            from,
                            to,
                            ok = { srcText, translateText ->
                                val voiceTranslationBean = VoiceTranslationBean(fromActive)
                                val fromText = StringBuffer()
                                val toText = StringBuffer()
                                srcText.forEach {
                                    fromText.append(it)
                                }
                                translateText.forEach {
                                    toText.append(it)
                                }
                                voiceTranslationBean.fromText = fromText.toString()
                                voiceTranslationBean.toText = toText.toString()
                                dialogueAdapter.addItem(voiceTranslationBean)
                                findViewById<RecyclerView>(R.id.voiceRecyclerView).scrollToPosition(
                                    dialogueAdapter.itemCount - 1
                                )
                                val speakText = toText.toString()
                                HomeActivity.speak2(speakText, {}, {})
                            },
                        ) { msg ->
                            ToastUtils.show(msg)
                        }
                    }
                } else {
                    // Codes 1 to 9 each get a fixed message, and any other code uses the fallback.
                    val msg = when (error) {
                        1 -> "网络超时"
                        2 -> "网络连接失败"
                        3 -> "音频错误"
                        4 -> "协议错误"
                        5 -> "客户端调用错误"
                        6 -> "超时"
                        7 -> "没有识别结果"
                        8 -> "引擎忙"
                        9 -> "缺少权限"
                        else -> "其它错误"
                    }
                    // The same lazy dialog is reused, so a second error replaces the text of a
                    // popup that is still showing.
                    notVoiceDialog.apply {
                        findViewById<TextView>(R.id.tipFail).text = msg
                        show()
                    }
                    // Dismiss popup after 2 seconds
                    AppInfo.handler.postDelayed({
                        // Runs 2000 ms later on AppInfo.handler; if the popup is already closed,
                        // the isShowing check makes this a no-op.
                        notVoiceDialog.dismissQuietly()
                    }, 2000)
                }
            }
        }
    }
}

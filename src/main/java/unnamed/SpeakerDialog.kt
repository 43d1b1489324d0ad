/*
 * A bottom dialog that builds one text row per speaker at runtime and colours the current speaker.
 * A tapped speaker's (id, name) goes to the listener, then the dialog closes. selectedId is the
 * only state: setSelectedSpeaker or a tap sets it, and markSelected repaints the rows by comparing
 * each row's tag with it.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galvania.tecordtotext.R

/**
 * Lets the user pick the voice (speaker) of the speech synthesis. The ids are the online speakers
 * of the Baidu TTS SDK (its PARAM_SPEAKER values); picking one hands (id, name) to the listener.
 */
class SpeakerDialog(activity: Activity) : Dialog(activity, R.style.MyDialog) {

    interface OnSpeakerSelectedListener {
        fun onSpeakerSelected(voice: Pair<String, String>)
    }

    companion object {
        /** (speaker id, name shown) */
        private val SPEAKERS: List<Pair<String, String>> = listOf(
            Pair("0", "度小美(标准女声)"),
            Pair("1", "度小宇(标准男声)"),
            Pair("3", "度逍遥(情感男声)"),
            Pair("4", "度丫丫(童声)"),
            Pair("5", "度小娇(情感女声)"),
            Pair("103", "度米朵(可爱童声)"),
            Pair("106", "度博文(专业男声)"),
            Pair("110", "度小童(童声)"),
            Pair("111", "度小萌(萌妹女声)")
        )
    }

    private var listener: OnSpeakerSelectedListener? = null
    /**
     * Defaults to the first speaker's id, so that row is highlighted when setSelectedSpeaker is
     * never called.
     */
    private var selectedId: String = "0"
    /**
     * Empty until onCreate runs. Until then markSelected has nothing to paint, which is why
     * onCreate repaints once the rows exist.
     */
    private val rows = ArrayList<TextView>()

    fun setOnSpeakerSelectedListener(listener: OnSpeakerSelectedListener) {
        this.listener = listener
    }

    /** Marks the speaker currently in use; call before show(). */
    fun setSelectedSpeaker(speakerId: String) {
        selectedId = speakerId
        // Before show() there are no rows yet, so this paints nothing. The stored id is applied
        // when onCreate builds the rows.
        markSelected()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uibase_dialog_speaker)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val list = findViewById<LinearLayout>(R.id.uibase_speaker_list)
        // 48dp turned into pixels for this screen, since LayoutParams take pixels. For example, at
        // density 3.0 a row is 144 px high.
        val rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, context.resources.displayMetrics).toInt()
        for (speaker in SPEAKERS) {
            val row = TextView(context)
            row.text = speaker.second
            // markSelected matches the id kept in the tag against selectedId.
            row.tag = speaker.first
            row.gravity = Gravity.CENTER
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            row.setOnClickListener {
                selectedId = speaker.first
                markSelected()
                // The listener gets the same pair that is in SPEAKERS: id first, name second.
                listener?.onSpeakerSelected(speaker)
                dismiss()
            }
            list.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
            rows.add(row)
        }
        findViewById<TextView>(R.id.uibase_speaker_cancel).setOnClickListener { dismiss() }
        markSelected()
    }

    private fun markSelected() {
        for (row in rows) {
            row.setTextColor(Color.parseColor(if (row.tag == selectedId) "#6C5FEA" else "#343434"))
        }
    }
}

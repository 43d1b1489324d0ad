/*
 * A dialog with three seek bars whose starting positions come from the saved preferences; each bar
 * has a label that follows it as it moves. Nothing is written while dragging. Only the confirm
 * button copies the three progress values into the preferences, in the order volume, speed, pitch,
 * before onSaved runs and the dialog closes. Cancel closes the dialog without saving.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.galvania.tecordtotext.R

/**
 * The voice settings of the speech synthesis: volume, speed and pitch, each 0-15 as the Baidu TTS
 * SDK takes them (5 when never set). Saving writes them to Constants.KEY_VOLUME / KEY_SPEED /
 * KEY_PITCH and then calls onSaved.
 */
class VoiceSettingsDialog(activity: Activity, private val onSaved: () -> Unit) : Dialog(activity, R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uibase_dialog_record)
        window?.apply {
            // Pins the dialog to the bottom edge of the screen, at full width and only as tall as
            // its content.
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val prefs = PreferenceHelper.getInstance()
        val volume = bind(R.id.uibase_record_volume, R.id.uibase_record_volume_value, prefs.getInt(Constants.KEY_VOLUME, 5))
        val speed = bind(R.id.uibase_record_speed, R.id.uibase_record_speed_value, prefs.getInt(Constants.KEY_SPEED, 5))
        val pitch = bind(R.id.uibase_record_pitch, R.id.uibase_record_pitch_value, prefs.getInt(Constants.KEY_PITCH, 5))
        findViewById<TextView>(R.id.uibase_record_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.uibase_record_confirm).setOnClickListener {
            prefs.putInt(Constants.KEY_VOLUME, volume.progress)
            prefs.putInt(Constants.KEY_SPEED, speed.progress)
            prefs.putInt(Constants.KEY_PITCH, pitch.progress)
            // onSaved runs only after all three values are written, so it reads the new settings.
            onSaved()
            dismiss()
        }
    }

    /** Sets the bar to value and keeps the number beside it in step. */
    private fun bind(barId: Int, valueId: Int, value: Int): SeekBar {
        val bar = findViewById<SeekBar>(barId)
        val label = findViewById<TextView>(valueId)
        // The label is set here directly because the change listener is only attached below, so
        // setting progress does not update the label.
        bar.progress = value
        label.text = value.toString()
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                label.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        return bar
    }
}

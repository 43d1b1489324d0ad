/*
 * Shows a title-less dialog listing fixed playback speeds from 0.5 to 2. Tapping a speed passes
 * its float value and its label to the SpeedCallback and closes the dialog; cancel closes it
 * without a callback. The dialog style is applied in onAttach, and the buttons are wired in
 * onCreateView.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvania.tecordtotext.R

class PlaybackSpeedDialog(
    private val callback: SpeedCallback
) : BaseDialogFragment() {

    fun interface SpeedCallback {
        fun onSpeedSelected(speed: Float, text: String)
    }

    /** The form the system recreates the dialog with; the callback its caller passed is not kept. */
    constructor() : this(SpeedCallback { _, _ -> })

    private val viewCache = mutableMapOf<Int, View>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // DialogFragment reads the style when it creates its dialog, so setting it in onAttach
        // puts it in place beforehand.
        setStyle(STYLE_NO_TITLE, R.style.FullDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates dialog_double and wires all seven buttons. Each label string drops trailing
        // zeros, so 1.0f is reported with the label "1" and 2.0f with "2".
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_double, container, false)

        view.findViewById<TextView>(R.id.tv_0_5X).setOnClickListener {
            callback.onSpeedSelected(0.5f, "0.5")
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_0_75X).setOnClickListener {
            callback.onSpeedSelected(0.75f, "0.75")
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_1X).setOnClickListener {
            callback.onSpeedSelected(1.0f, "1")
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_1_25X).setOnClickListener {
            callback.onSpeedSelected(1.25f, "1.25")
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_1_5X).setOnClickListener {
            callback.onSpeedSelected(1.5f, "1.5")
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_2X).setOnClickListener {
            callback.onSpeedSelected(2.0f, "2")
            dismiss()
        }

        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }

        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied together with the view, so entries never outlive the view hierarchy
        // they came from.
        clearViewCache()
    }
}

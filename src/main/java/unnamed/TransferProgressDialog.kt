/*
 * A DialogFragment that keeps the latest step text in a field and copies it into the message view.
 * Text set before onCreateView therefore shows once the layout is inflated, and text set later
 * goes straight to the view. onStart and onStop run the ring animation only while the fragment is
 * visible, and dismiss uses dismissAllowingStateLoss, and only while the fragment is added.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.elmemex.base.widget.loaddialog.LVCircularRing
import com.galvania.tecordtotext.R

/**
 * Shows the steps of a transcription (upload, task, transcribing) under the file's title, with a
 * spinner. setMessage may be called before or while it shows.
 */
class TransferProgressDialog(private val title: String) : DialogFragment() {

    /** The form the system recreates the dialog with; the title its caller passed is not kept. */
    constructor() : this("")

    private var message: String = ""

    fun setMessage(message: String) {
        // The text is stored first so that a call made before the view exists is not lost; the
        // view is null then, and the next line does nothing.
        this.message = message
        view?.findViewById<TextView>(R.id.uibase_transfer_message)?.text = message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is called in onCreate, before the dialog is built, so the no-title style and the
        // theme apply to it.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.uibase_dialog_transfer_progress, container, false)
        view.findViewById<TextView>(R.id.uibase_transfer_title).text = title
        view.findViewById<TextView>(R.id.uibase_transfer_message).text = message
        return view
    }

    override fun onStart() {
        super.onStart()
        view?.findViewById<LVCircularRing>(R.id.uibase_transfer_ring)?.startAnimation()
    }

    override fun onStop() {
        view?.findViewById<LVCircularRing>(R.id.uibase_transfer_ring)?.stopAnimation()
        super.onStop()
    }

    /** Does nothing when the dialog is not showing (the callers dismiss it on every failure path). */
    override fun dismiss() {
        if (isAdded) super.dismissAllowingStateLoss()
    }
}

/*
 * Offers three copy choices and a cancel button in a dialog with no title. Each choice hands its
 * number to the callback and then dismisses the dialog; cancel only dismisses, so the callback
 * hears nothing.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.galvania.tecordtotext.R

/** Asks which text to copy: 0 the original, 1 the translation, 2 both. */
class CopyDialog(private val callback: CopyCallback) : DialogFragment() {

    interface CopyCallback {
        fun onCopyOption(copyTextType: Int)
    }

    /** The form the system recreates the dialog with; the callback its caller passed is not kept. */
    constructor() : this(object : CopyCallback {
        override fun onCopyOption(copyTextType: Int) {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the MyDialog style and the missing title
        // take effect.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.uibase_dialog_copy, container, false)
        view.findViewById<View>(R.id.uibase_copy_original).setOnClickListener { choose(0) }
        view.findViewById<View>(R.id.uibase_copy_translation).setOnClickListener { choose(1) }
        view.findViewById<View>(R.id.uibase_copy_both).setOnClickListener { choose(2) }
        view.findViewById<View>(R.id.uibase_copy_cancel).setOnClickListener { dismiss() }
        return view
    }

    /**
     * The callback runs before dismiss, so the dialog is still attached while the choice is
     * handled.
     */
    private fun choose(copyTextType: Int) {
        callback.onCopyOption(copyTextType)
        dismiss()
    }
}

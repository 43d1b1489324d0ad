/*
 * Shows a confirm/cancel dialog as a DialogFragment. The message and the callback live in fields
 * that can be set before or after showing. onCreateView copies the message into the layout and
 * wires both buttons; each button calls the callback first and only then closes the dialog.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galvania.tecordtotext.R

/**
 * A message with cancel and confirm buttons. Confirm calls the callback's onConfirm and onExit,
 * cancel its onCancel; either then closes the dialog. The callers implement whichever of the
 * callback's members they need.
 *
 * Built as `ConfirmDialog()` + setCallback, or as `ConfirmDialog(callback)`; the message defaults to
 * the account-cancellation question and is set with setMessage.
 */
open class ConfirmDialog() : DialogFragment() {

    /**
     * Every member has an empty default body, so an implementation overrides only the ones it
     * needs.
     */
    interface Callback {
        fun onConfirm() {}
        fun onCancel() {}
        fun onExit() {}
    }

    private var callback: Callback? = null
    /**
     * Shown as is unless setMessage replaces it.
     */
    private var message: String = "确定要注销当前账号吗？注销后账号数据将无法恢复。"

    constructor(callback: Callback) : this() {
        this.callback = callback
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /** Also updates a dialog already showing. */
    fun setMessage(message: String) {
        this.message = message
        // view is null until onCreateView has run; in that case only the field is set, and
        // onCreateView shows the message later.
        view?.findViewById<TextView>(R.id.uibase_message)?.text = message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.uibase_dialog_confirm, container, false)
        view.findViewById<TextView>(R.id.uibase_message).text = message
        view.findViewById<View>(R.id.uibase_confirm).setOnClickListener {
            callback?.onConfirm()
            callback?.onExit()
            close()
        }
        view.findViewById<View>(R.id.uibase_cancel).setOnClickListener {
            callback?.onCancel()
            close()
        }
        return view
    }

    /** The callbacks may have closed it already (or finished the activity). */
    private fun close() {
        // dismiss after the state has been saved throws, and once the fragment is no longer added
        // there is nothing to dismiss, so both cases are skipped.
        if (isAdded && !isStateSaved) dismiss()
    }
}

/*
 * Shows a full-screen dialog that asks for a folder name and passes a non-empty name to its
 * OnFolderNameListener before closing. onCreateView connects the cancel, confirm and clear views.
 * It also registers the dialog as a TextWatcher on the input, so afterTextChanged shows the clear
 * button only while there is text. The style is set in onAttach, before the dialog is built.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galvania.tecordtotext.R

class NewFolderDialog(var callback: OnFolderNameListener) : BaseDialogFragment(), TextWatcher {
    interface OnFolderNameListener {
        fun onFolderNameConfirmed(folderName: String)
    }

    /** The form the system recreates the dialog with; the callback its caller passed is not kept. */
    constructor() : this(object : OnFolderNameListener {
        override fun onFolderNameConfirmed(folderName: String) {}
    })

    private var cancelView: TextView? = null
    private var confirmView: TextView? = null
    private var folderNameInput: EditText? = null
    private var closeView: ImageView? = null


    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        val folderName = folderNameInput?.getText()?.toString()
        // An empty name gets a toast and the dialog stays open. A name of only spaces passes,
        // since its length is not trimmed.
        if (folderName!!.length > 0) {
            callback.onFolderNameConfirmed(folderName)
            dismiss()
        } else {
            ToastUtils.showToast("文件夹名称不可为空")
        }
    }

    private fun onClearClick(view: View) {
        // Setting empty text fires afterTextChanged, which hides the clear button again.
        folderNameInput?.setText("")
        folderNameInput?.findFocus()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs in onAttach so the style is in place before the dialog window is created.
        setStyle(STYLE_NO_TITLE, R.style.FullDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_new_folder, container, false)
        cancelView = view.findViewById(R.id.no)
        confirmView = view.findViewById(R.id.yes)
        folderNameInput = view.findViewById(R.id.etFolderName)
        closeView = view.findViewById(R.id.close)
        cancelView?.setOnClickListener{onCancelClick(it)}
        confirmView?.setOnClickListener{onConfirmClick(it)}
        closeView?.setOnClickListener{onClearClick(it)}
        folderNameInput?.addTextChangedListener(this)
        return view
    }

    override fun afterTextChanged(s: Editable?) {
        // INVISIBLE keeps the button's space in the layout, so the input does not shift when the
        // button appears or disappears.
        if (s == null || s.length == 0) {
            closeView?.setVisibility(View.INVISIBLE)
        }else{
            closeView?.setVisibility(View.VISIBLE)
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}

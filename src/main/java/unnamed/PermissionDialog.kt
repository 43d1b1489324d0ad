/*
 * Shows a centred, full-width dialog with a message and two buttons. Cancel only dismisses it.
 * Confirm runs onConfirm and then dismisses it. onCreate copies the label and message fields into
 * the views once, so set them before the dialog is first shown.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elmemex.base.R

class PermissionDialog(context: Context, @JvmField val onConfirm: () -> Unit) : Dialog(context, R.style.MyDialog) {

    /**
     * These are the default button labels; callers may replace them before showing the dialog.
     */
    @JvmField var cancelText: String = "取消"
    @JvmField var confirmText: String = "去授权"
    @JvmField var message: String = ""

    private fun handleCancelClick(v: View) {
        dismiss()
    }

    private fun handleConfirmClick(view: View) {
        // The callback runs before dismiss, while the dialog is still open.
        onConfirm.invoke()
        dismiss()
    }


    /**
     * Returns this so that calls can chain, for example setMessage(text).show().
     */
    fun setMessage(message:String):PermissionDialog{
        this.message = message
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)


        // Window attributes are set after setContentView so that the dialog fills the screen width
        // and centres vertically.
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }


        findViewById<TextView>(R.id.cancelBtn).text = cancelText
        findViewById<TextView>(R.id.confirmBtn).text = confirmText
        findViewById<TextView>(R.id.tv_msg).text = message

        findViewById<TextView>(R.id.cancelBtn).setOnClickListener{handleCancelClick(it)}
        findViewById<TextView>(R.id.confirmBtn).setOnClickListener{handleConfirmClick(it)}

    }
}

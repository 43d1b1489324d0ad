/*
 * Shows a dialog where the user picks the to_ch or to_en row, reported through Callback as 0 or 1,
 * after which the dialog dismisses itself. The cancel text only dismisses. The dialog style is
 * applied on attach and the content is built in onCreateView.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galvania.tecordtotext.R

class LanguageDialogFragment(val callback: Callback? = null) : BaseDialogFragment() {
    interface Callback {
        fun onLanguageChosen(choice: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The style is set in onAttach, before the dialog is created, because setStyle has no
        // effect once the dialog exists.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_translation, container, false)
        // For VIP users the iv_1 and iv_2 images are hidden; both rows stay clickable either way.
        if (VipUtils.isVip()) {
            view.findViewById<ImageView>(R.id.iv_1).visibility = View.GONE
            view.findViewById<ImageView>(R.id.iv_2).visibility = View.GONE
        }
        view.findViewById<RelativeLayout>(R.id.to_ch).setOnClickListener {
            // With a null callback, a tap just closes the dialog without reporting a choice.
            callback?.onLanguageChosen(0)
            dismiss()
        }
        view.findViewById<RelativeLayout>(R.id.to_en).setOnClickListener {
            callback?.onLanguageChosen(1)
            dismiss()
        }
        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }

        return view
    }
}

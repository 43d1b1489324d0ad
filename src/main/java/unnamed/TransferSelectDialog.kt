/*
 * A bottom-style dialog for picking one of two options. Tapping a row highlights it (pink text at
 * 15sp, check icon shown), dims the other (grey text at 13sp, icon hidden) and records type 1 or
 * 2. Confirm passes the recorded type to the callback and then closes the dialog. Cancel closes it
 * without reporting anything.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.galvania.tecordtotext.R

class TransferSelectDialog(callback: SelectCallback) : BaseDialogFragment() {
    private var tv1: TextView? = null
    private var tv2: TextView? = null
    private var iv1: ImageView? = null
    private var iv2: ImageView? = null
    private val callback: SelectCallback
    /**
     * Starts at 1, so confirming without tapping either row reports 1.
     */
    private var selectedType = 1

    init {
        this.callback = callback
    }

    /** The form the system recreates the dialog with; the callback its caller passed is not kept. */
    constructor() : this(object : SelectCallback {
        override fun onSelected(type: Int) {}
    })

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The style is set in onAttach, before the dialog window is built, so the no-title bottom
        // theme takes effect.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_transfer_select, container, false)
        tv1 = view.findViewById(R.id.tv_1)
        tv2 = view.findViewById(R.id.tv_2)
        iv1 = view.findViewById(R.id.iv_1)
        iv2 = view.findViewById(R.id.iv_2)
        view.findViewById<RelativeLayout>(R.id.language1).setOnClickListener {
            tv2?.setTextColor(Color.parseColor("#ff9b9b9b"))
            tv2?.textSize = 13f
            iv2?.visibility = View.INVISIBLE
            tv1?.setTextColor(Color.parseColor("#fff56491"))
            tv1?.textSize = 15f
            iv1?.visibility = View.VISIBLE
            // Only this field reaches the callback; the colour and size changes above are visual
            // only.
            selectedType = 1
        }
        view.findViewById<RelativeLayout>(R.id.language2).setOnClickListener {
            tv2?.setTextColor(Color.parseColor("#fff56491"))
            tv2?.textSize = 15f
            iv2?.visibility = View.VISIBLE
            tv1?.setTextColor(Color.parseColor("#ff9b9b9b"))
            tv1?.textSize = 13f
            iv1?.visibility = View.INVISIBLE
            selectedType = 2
        }
        view.findViewById<TextView>(R.id.cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.confirm).setOnClickListener {
            // The callback runs before dismiss, so the caller gets the choice while the dialog is
            // still attached.
            callback.onSelected(selectedType)
            dismiss()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * onSelected receives only the values 1 or 2 from this dialog.
     */
    interface SelectCallback {
        fun onSelected(type: Int)
    }
}

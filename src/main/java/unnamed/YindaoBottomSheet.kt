/*
 * Shows a bottom-sheet dialog fragment with a fixed layout. Its only wired control, cancel,
 * dismisses it.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvania.tecordtotext.R

class YindaoBottomSheet : BaseDialogFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The style is applied at attach time, before the dialog is created, so the bottom-dialog
        // theme takes effect.
        setStyle(1, R.style.BottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_yindao_to_text, container, false)

        contentView.findViewById<TextView>(R.id.cancel).setOnClickListener{handleCancelClick(it)}

        return contentView
    }

    private fun handleCancelClick(v: View) {
        dismiss()
    }

    val viewCache = mutableMapOf<Int, View>()
    fun clearViewCache() = viewCache.clear()

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the map here keeps it from holding views after the fragment's view is
        // destroyed.
        clearViewCache()
    }

}

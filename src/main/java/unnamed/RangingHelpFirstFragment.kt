/*
 * A help page fragment that inflates its layout and passes taps on its close view to a listener
 * set by its host.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elmemex.measure.R

/**
 * Page 1 of RangingHelpDialog: how the distance is taken. Its close button calls the listener.
 */
class RangingHelpFirstFragment : Fragment() {

    /**
     * Null until setOnCloseListener is called, so a tap before then does nothing.
     */
    private var onClose: (() -> Unit)? = null

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ranging_help_first, container, false)
        view.findViewById<View>(R.id.close).setOnClickListener { onClose?.invoke() }
        return view
    }
}

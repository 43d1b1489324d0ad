/*
 * A second help page fragment. Both its close view and its know view call the same listener set by
 * the host, so either tap has the same effect.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elmemex.measure.R

/**
 * Page 2 of RangingHelpDialog: how the height is taken. Its close and "got it" buttons call the
 * listener.
 */
class RangingHelpSecondFragment : Fragment() {

    /**
     * Null until setOnCloseListener is called, so taps before then are ignored. As a plain field,
     * it is not restored when the system recreates the fragment.
     */
    private var onClose: (() -> Unit)? = null

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ranging_help_second, container, false)
        view.findViewById<View>(R.id.close).setOnClickListener { onClose?.invoke() }
        view.findViewById<View>(R.id.know).setOnClickListener { onClose?.invoke() }
        return view
    }
}

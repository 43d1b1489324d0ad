package unnamed

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's DialogFragments. The subclasses pick their window style themselves (setStyle in
 * onAttach) and inflate their own layouts.
 */
abstract class BaseDialogFragment : DialogFragment()

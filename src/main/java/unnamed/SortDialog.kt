/*
 * A bottom dialog that lists four sort orders and highlights the stored one. On a tap it saves the
 * new order, tells the callback and closes. The stored int is what the lists read, so the four
 * constants must keep their values 0 to 3.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvania.tecordtotext.R

/**
 * Picks the order of the file lists and saves it as the one sort preference (Constants.SORT_KEY).
 * The readers take 0 newest first, 1 oldest first, 2 largest first and 3 smallest first.
 */
class SortDialog(private val callback: Callback?) : BaseDialogFragment() {

    /** The form the system recreates the dialog with; the callback its caller passed is not kept. */
    constructor() : this(null)

    /** Told the chosen sort type (FolderActivity, FileListFragment). */
    interface Callback {
        fun onSortChanged(sortType: Int)
    }

    companion object {
        const val SORT_NEWEST = 0
        const val SORT_OLDEST = 1
        const val SORT_LARGEST = 2
        const val SORT_SMALLEST = 3

        /** Saves the sort type under the one key every list reads. */
        @JvmStatic
        fun saveSortType(type: Int) {
            // Overwrites the one shared value, so every list that reads SORT_KEY follows it, not
            // only the caller told through the callback.
            PreferenceHelper.getInstance().putInt(Constants.SORT_KEY, type)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set in onAttach so that the style is in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.library_dialog_sort, container, false)
        // Read each time the view is created, so the highlight follows the last saved choice.
        val current = PreferenceHelper.getInstance().getInt(Constants.SORT_KEY)
        val rows = listOf(
            view.findViewById<TextView>(R.id.sort_newest) to SORT_NEWEST,
            view.findViewById<TextView>(R.id.sort_oldest) to SORT_OLDEST,
            view.findViewById<TextView>(R.id.sort_largest) to SORT_LARGEST,
            view.findViewById<TextView>(R.id.sort_smallest) to SORT_SMALLEST
        )
        // Each row gets its colour and click handler for its own type. For example, a stored 7
        // highlights only the newest row, and a stored 2 only the largest row.
        for ((row, type) in rows) {
            // An unknown stored value reads as newest first, as the lists treat it.
            val selected = type == current || (type == SORT_NEWEST && current !in SORT_NEWEST..SORT_SMALLEST)
            row.setTextColor(Color.parseColor(if (selected) "#6C5FEA" else "#343434"))
            row.setOnClickListener { choose(type) }
        }
        view.findViewById<TextView>(R.id.sort_cancel).setOnClickListener { dismiss() }
        return view
    }

    private fun choose(type: Int) {
        // Saved before the callback runs, so a callback that reloads from preferences sees the new
        // order.
        saveSortType(type)
        callback?.onSortChanged(type)
        dismiss()
    }
}

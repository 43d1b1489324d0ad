/*
 * Builds a bottom menu for one file-list row and forwards each tap to whichever of Callback or
 * Listener was given. Every row id is bound through row(), which hides the rows that do not apply
 * and dismisses the menu before acting. Actions that both interfaces share call both of them. Each
 * public constructor sets exactly one, so only one of those calls fires.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvania.tecordtotext.R

/**
 * The per-row "more" menu of the file lists. FolderActivity listens through Callback (one entry per
 * action); FileListFragment through Listener, where move and rename go through MoveRenameDialog.
 * A folder row offers only what applies to folders (rename, delete).
 */
class MoreDialog private constructor(
    private val bean: FileBean,
    private val callback: Callback?,
    private val listener: Listener?
) : BaseDialogFragment() {

    /** The form the system recreates the dialog with; the row and callback its caller passed are not kept, so no row acts. */
    constructor() : this(FileBean(), null, null)

    /**
     * Each public constructor fills one of callback or listener and leaves the other null; the
     * visibility rules below depend on that.
     */
    constructor(bean: FileBean, callback: Callback) : this(bean, callback, null)
    constructor(bean: FileBean, listener: Listener) : this(bean, null, listener)

    interface Callback {
        fun delete(bean: FileBean)
        fun onShareClicked(bean: FileBean)
        fun onUploadClicked(bean: FileBean)
        fun onMoveClicked(bean: FileBean)
        fun onRenameClicked(bean: FileBean)
        fun onTailorClicked(bean: FileBean)
        fun onTranscribeClicked(bean: FileBean)
    }

    interface Listener {
        fun delete(bean: FileBean)
        fun convertToText(bean: FileBean)
        fun showMoveRenameDialog(bean: FileBean)
        fun openTailoring(bean: FileBean)
        fun uploadFileToServer(bean: FileBean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The style is set before the dialog is created, so the bottom style applies to it.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.library_dialog_more, container, false)
        view.findViewById<TextView>(R.id.more_title).text = bean.fileName
        val folder = bean.isFolder
        row(view, R.id.more_transcribe, !folder) {
            callback?.onTranscribeClicked(bean)
            listener?.convertToText(bean)
        }
        // Share, move and the separate rename exist only in Callback; Listener callers get the
        // combined move-and-rename row instead.
        row(view, R.id.more_share, !folder && callback != null) { callback?.onShareClicked(bean) }
        row(view, R.id.more_upload, !folder) {
            callback?.onUploadClicked(bean)
            listener?.uploadFileToServer(bean)
        }
        row(view, R.id.more_move, !folder && callback != null) { callback?.onMoveClicked(bean) }
        row(view, R.id.more_rename, callback != null) { callback?.onRenameClicked(bean) }
        // Example: a folder row opened with a Listener shows only this row, delete and cancel,
        // because every other row needs a file or a Callback.
        row(view, R.id.more_move_rename, listener != null) { listener?.showMoveRenameDialog(bean) }
        row(view, R.id.more_tailor, !folder) {
            callback?.onTailorClicked(bean)
            listener?.openTailoring(bean)
        }
        // Delete is offered for every row, whether folder or file.
        row(view, R.id.more_delete, true) {
            callback?.delete(bean)
            listener?.delete(bean)
        }
        view.findViewById<TextView>(R.id.more_cancel).setOnClickListener { dismiss() }
        return view
    }

    /** Shows the row only when it applies; a tap dismisses this menu first, then runs the action. */
    private fun row(view: View, id: Int, visible: Boolean, action: () -> Unit) {
        // findViewById is typed non-null here, so the layout must contain every id passed to this
        // method.
        val row = view.findViewById<TextView>(id)
        row.visibility = if (visible) View.VISIBLE else View.GONE
        row.setOnClickListener {
            dismiss()
            action()
        }
    }
}

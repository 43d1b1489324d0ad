/*
 * Shows a bottom menu for one row. Move forwards the bean to the listener, rename opens
 * RenameDialog and forwards whatever bean it reports, and each choice closes this menu.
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
 * Offers "move" and "rename" for one row of the Files tab. Rename asks for the new name in
 * RenameDialog (which refuses a name already taken) and hands the renamed bean to the listener.
 * Folders can only be renamed, not moved.
 */
class MoveRenameDialog(private val bean: FileBean, private val listener: Listener) : BaseDialogFragment() {

    interface Listener {
        fun moveFile(bean: FileBean)
        fun renameFile(bean: FileBean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set in onAttach so the bottom style applies when the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.library_dialog_move_rename, container, false)
        view.findViewById<TextView>(R.id.mr_title).text = bean.fileName
        val move = view.findViewById<TextView>(R.id.mr_move)
        // Folders hide the move row, so moveFile is only reached for files.
        move.visibility = if (bean.isFolder) View.GONE else View.VISIBLE
        move.setOnClickListener {
            // The listener runs before dismiss, while this fragment is still attached.
            listener.moveFile(bean)
            dismiss()
        }
        view.findViewById<TextView>(R.id.mr_rename).setOnClickListener {
            // The rename dialog is shown by the same fragment manager, so it outlives this one.
            RenameDialog(bean, object : RenameDialog.Callback {
                override fun onRename(bean: FileBean) {
                    listener.renameFile(bean)
                }
            }).show(parentFragmentManager, null)
            dismiss()
        }
        view.findViewById<TextView>(R.id.mr_cancel).setOnClickListener { dismiss() }
        return view
    }
}

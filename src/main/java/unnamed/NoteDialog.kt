/*
 * Collects a non-blank note in a centered dialog and passes it to the onName callback; empty input
 * keeps the dialog open.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.galvania.tecordtotext.R

/** Asks for a note (a name for a voice message); confirm hands the trimmed text to onName. */
open class NoteDialog(activity: Activity, private val onName: (String) -> Unit) : Dialog(activity, R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uibase_dialog_note)
        // Centers the window whatever gravity the theme gives it.
        window?.setGravity(Gravity.CENTER)
        val input = findViewById<EditText>(R.id.uibase_note_input)
        findViewById<TextView>(R.id.uibase_note_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.uibase_note_confirm).setOnClickListener {
            // The text is trimmed first, so "  Mom  " arrives as "Mom" and input made only of
            // spaces counts as empty.
            val name = input.text.toString().trim()
            if (name.isEmpty()) {
                Toast.makeText(context, "请输入备注", Toast.LENGTH_SHORT).show()
            } else {
                onName(name)
                // The dialog is dismissed only after onName returns.
                dismiss()
            }
        }
    }
}

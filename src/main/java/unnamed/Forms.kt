/*
 * Small form helpers: a one-button message dialog built from any Context, emptying several text
 * fields at once, and whole-string regex checks for phone numbers and passwords.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText

/** `DialogHelper.from(activity).showMessage(text)`: a plain message box with an OK button. */
class DialogHelper private constructor(private val context: Context) {
    fun showMessage(message: String) {
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    companion object {
        fun from(context: Context) = DialogHelper(context)
    }
}

object FormUtils {
    fun clearFields(vararg fields: EditText) = fields.forEach { it.setText("") }
}

object Validator {
    /** A mainland mobile number: 11 digits starting with 1. */
    fun isValidPhone(phone: String) = Regex("1\\d{10}").matches(phone)

    /** 6 to 16 characters: letters, digits or ASCII symbols, no spaces. */
    fun isValidPassword(password: String) = Regex("[\\x21-\\x7E]{6,16}").matches(password)
}

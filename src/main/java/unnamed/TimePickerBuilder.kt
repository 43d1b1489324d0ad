/*
 * Collects options through chainable setters and builds a DatePickerDialog from them in build().
 * The setters only store fields, so their order doesn't matter, but they must all run before
 * build. Options the dialog can't show are accepted and dropped, so existing call chains keep
 * working.
 */
package unnamed

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import java.util.Calendar
import java.util.Date

/**
 * Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview, which Maven Central
 * does not serve): the same builder calls, shown as Android's DatePickerDialog. It picks a day
 * (year, month, day: the only type FilterPopup asks for) and hands the listener that day at 00:00.
 * Wheel styling (title colour, labels, cyclic, drawLabel, type) has no counterpart there and is
 * ignored.
 */
class TimePickerBuilder(private val context: Context, private val listener: (date: Date, v: View?) -> Unit) {
    private var submitText: String? = null
    private var cancelText: String? = null
    private var submitColor: Int? = null
    private var cancelable = true
    private var rangeStart: Calendar? = null
    private var rangeEnd: Calendar? = null
    /**
     * The day shown first. It defaults to today, taken when the builder is made.
     */
    private var date: Calendar = Calendar.getInstance()

    fun setSubmitText(text: String) = apply { submitText = text }
    fun setCancelText(text: String) = apply { cancelText = text }
    fun setSubmitColor(color: Int) = apply { submitColor = color }
    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
    fun setRangeDate(start: Calendar?, end: Calendar?) = apply { rangeStart = start; rangeEnd = end }
    fun setDate(date: Calendar) = apply { this.date = date }

    @Suppress("UNUSED_PARAMETER")
    fun setTitleBgColor(color: Int) = this
    @Suppress("UNUSED_PARAMETER")
    fun setType(type: BooleanArray) = this
    @Suppress("UNUSED_PARAMETER")
    fun setDrawLabel(draw: Boolean) = this
    @Suppress("UNUSED_PARAMETER")
    fun setCyclic(cyclic: Boolean) = this
    @Suppress("UNUSED_PARAMETER")
    fun setLabel(year: String, month: String, day: String, hours: String, mins: String, seconds: String) = this

    fun build(): DatePickerDialog {
        val dialog = DatePickerDialog(
            context,
            { view, year, month, dayOfMonth ->
                val picked = Calendar.getInstance()
                // clear() zeroes the time fields, so the picked day comes out at 00:00:00.000 in
                // the default time zone rather than at the current clock time.
                picked.clear()
                // month counts from 0, as DatePicker reports it and as Calendar.set expects it.
                picked.set(year, month, dayOfMonth)
                listener(picked.time, view)
            },
            date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)
        )
        // A null start or end leaves that side unbounded.
        rangeStart?.let { dialog.datePicker.minDate = it.timeInMillis }
        rangeEnd?.let { dialog.datePicker.maxDate = it.timeInMillis }
        // Passing the dialog itself as the click listener keeps DatePickerDialog's own handling,
        // so the positive button still reports the date and only the label changes.
        submitText?.let { dialog.setButton(DialogInterface.BUTTON_POSITIVE, it, dialog) }
        cancelText?.let { dialog.setButton(DialogInterface.BUTTON_NEGATIVE, it, dialog) }
        dialog.setCancelable(cancelable)
        // The button exists only once the dialog is shown, so the colour is set in a show
        // listener.
        submitColor?.let { color ->
            dialog.setOnShowListener { dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(color) }
        }
        return dialog
    }
}

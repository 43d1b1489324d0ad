/*
 * Shows a bottom dialog with three text-size choices, highlighting the one saved in preferences. A
 * tap changes only the in-memory selectedSize and the highlight; the choice is written to
 * PreferenceHelper only on confirm, and the onConfirmed callback runs after that. Cancel dismisses
 * without saving.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvania.tecordtotext.R

class TextSizeDialog(context: Context, val onConfirmed: () -> Unit) : Dialog(context, R.style.MyDialog) {
    /**
     * The pending choice; it holds one of the three TEXT_SIZE constants and is persisted only by
     * onConfirmClick.
     */
    public var selectedSize: String = Constants.TEXT_SIZE_SMALL

    protected fun onSmallSizeClick(view: View) {
        selectSize(0)
    }

    protected fun onMediumSizeClick(view: View) {
        selectSize(1)
    }

    protected fun onLargeSizeClick(view: View) {
        selectSize(2)
    }

    protected fun onCancelClick(view: View) {
        dismiss()
    }

    protected fun onConfirmClick(view: View) {
        // Saved before the callback runs, so onConfirmed can read the new value back from
        // preferences.
        PreferenceHelper.getInstance().putString(Constants.TEXT_SIZE_KEY, selectedSize)
        onConfirmed.invoke()
        dismiss()
    }

    /**
     * Uses findViewById, so it works only after onCreate has set the content view; earlier, the
     * lookups return null and building the list throws.
     */
    public fun selectSize(sizeType: Int) {
        val views =
            listOf<TextView>(
                findViewById(R.id.tv_small),
                findViewById(R.id.tv_medium),
                findViewById(R.id.tv_large)
            );
        // Every option is reset to the unselected style first, so exactly one stays highlighted
        // after a valid index.
        views.forEach {
            it.setBackgroundResource(R.drawable.shape_select_text_size_n)
            it.setTextColor(Color.parseColor("#ff878787"))
        }
        // An index outside 0..2 leaves all three options unselected and selectedSize unchanged.
        when (sizeType) {
            0 -> {
                findViewById<TextView>(R.id.tv_small)
                    .setBackgroundResource(R.drawable.shape_select_text_size_y)
                findViewById<TextView>(R.id.tv_small)
                    .setTextColor(Color.parseColor("#ffffffff"))
                selectedSize = Constants.TEXT_SIZE_SMALL
            }

            1 -> {
                findViewById<TextView>(R.id.tv_medium)
                    .setBackgroundResource(R.drawable.shape_select_text_size_y)
                findViewById<TextView>(R.id.tv_medium)
                    .setTextColor(Color.parseColor("#ffffffff"))
                selectedSize = Constants.TEXT_SIZE_MEDIUM
            }

            2 -> {
                findViewById<TextView>(R.id.tv_large)
                    .setBackgroundResource(R.drawable.shape_select_text_size_y)
                findViewById<TextView>(R.id.tv_large)
                    .setTextColor(Color.parseColor("#ffffffff"))
                selectedSize = Constants.TEXT_SIZE_LARGE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_text_size)
        // Full width, content height, pinned to the bottom of the screen.
        val params = window?.attributes;
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params?.gravity = Gravity.BOTTOM;
        // Example: a stored TEXT_SIZE_MEDIUM leads to selectSize(1), which highlights tv_medium.
        // Any unrecognised stored value falls through to the small option.
        selectedSize = PreferenceHelper.getInstance().getString(Constants.TEXT_SIZE_KEY, Constants.TEXT_SIZE_SMALL)
        if (selectedSize == Constants.TEXT_SIZE_SMALL) {
            selectSize(0)
        }else if (selectedSize == Constants.TEXT_SIZE_MEDIUM) {
            selectSize(1)
        }else if (selectedSize == Constants.TEXT_SIZE_LARGE) {
            selectSize(2)
        }else{
            selectSize(0)
        }
        findViewById<TextView>(R.id.tv_small).setOnClickListener { v -> onSmallSizeClick(v) }
        findViewById<TextView>(R.id.tv_medium).setOnClickListener { v -> onMediumSizeClick(v) }
        findViewById<TextView>(R.id.tv_large).setOnClickListener { v -> onLargeSizeClick(v) }
        findViewById<TextView>(R.id.cancel).setOnClickListener { v -> onCancelClick(v) }
        findViewById<TextView>(R.id.confirm).setOnClickListener { v -> onConfirmClick(v) }
    }
}

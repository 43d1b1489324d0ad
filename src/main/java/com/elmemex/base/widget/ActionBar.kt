package com.elmemex.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * The title bar of the base layout (activity_base): a title centred in the bar. The bar's height
 * and background come from the layout.
 */
class ActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val centerText = TextView(context).apply {
        setTextColor(Color.parseColor("#0B0B0B"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        gravity = Gravity.CENTER
        maxLines = 1
    }

    init {
        addView(centerText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setCenterText(@StringRes text: Int) {
        centerText.setText(text)
    }
}

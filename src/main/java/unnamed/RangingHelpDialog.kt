/*
 * Shows a two-page help pager in a full-width dialog, with two dot indicators that track the
 * current page. Both pages are fragments that close the dialog through their close listeners.
 * onCreate builds the pager adapter from these fragments and registers a page callback that swaps
 * the dot images.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import androidx.viewpager2.widget.ViewPager2

import com.elmemex.measure.R

internal class RangingHelpDialog(private val mContext: Context) : Dialog(mContext, R.style.MyDialog) {
    /**
     * Created on first access and then reused, so the close listener set in onCreate stays on the
     * same instance the pager displays.
     */
    private val firstFragment: RangingHelpFirstFragment by lazy { RangingHelpFirstFragment() }
    private val secondFragment: RangingHelpSecondFragment by lazy { RangingHelpSecondFragment() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ranging_help)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
        }
        firstFragment.setOnCloseListener {
            dismiss()
        }
        secondFragment.setOnCloseListener {
            dismiss()
        }

        val fragmentArray = listOf(firstFragment, secondFragment)
        findViewById<ViewPager2>(R.id.viewPage).apply {
            // DialogPagerAdapter casts mContext to FragmentActivity, so this dialog must be
            // constructed with an activity context.
            adapter = DialogPagerAdapter(fragmentArray, mContext)

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Position 0 highlights iv1 and dims iv2, and any other position does the
                    // reverse. For example, swiping to page 1 gives iv2 the _y dot and iv1 the _n
                    // dot.
                    if (position == 0) {
                        this@RangingHelpDialog.findViewById<ImageView>(R.id.iv1).setImageResource(R.drawable.shape_ranging_help_dot_y)
                        this@RangingHelpDialog.findViewById<ImageView>(R.id.iv2).setImageResource(R.drawable.shape_ranging_help_dot_n)
                    } else {
                        this@RangingHelpDialog.findViewById<ImageView>(R.id.iv2).setImageResource(R.drawable.shape_ranging_help_dot_y)
                        this@RangingHelpDialog.findViewById<ImageView>(R.id.iv1).setImageResource(R.drawable.shape_ranging_help_dot_n)
                    }
                }
            })
            // Setting the limit to the page count, 2, keeps both pages alive while offscreen.
            offscreenPageLimit = fragmentArray.size
        }
    }
}

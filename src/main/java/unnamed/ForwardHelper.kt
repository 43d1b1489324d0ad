/*
 * One shared instance holds three things: the chosen items, a prepared but not yet shown view, and
 * the view currently attached to the window manager. The call order is setItems, then prepare,
 * then start, and send does the last two. start without prepare does nothing. dismiss detaches the
 * view and stops playback through CacheManager. Every view is built on the application context, so
 * the window is tied to no activity.
 */
package unnamed

import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.base.BaseApplication
import com.galvania.wechat.R

/**
 * Forwards WeChat voices back into WeChat: a floating window (over WeChat, which the caller has just
 * opened) lists the chosen voices with FloatingItemAdapter; the user presses a voice, holds WeChat's
 * talk button during the countdown and the voice plays into it; a voice can also be removed from the
 * list. Needs the overlay permission (the callers ask for it first).
 */
class ForwardHelper private constructor() {
    private val items = ArrayList<ChildItem>()
    private var window: View? = null
    private var pending: View? = null

    fun setItems(list: List<ChildItem>): ForwardHelper {
        items.clear()
        items.addAll(list)
        return this
    }

    /** Builds the window's view over a copy of the items (so clear() does not empty the shown list). */
    fun prepare(): ForwardHelper {
        val context = BaseApplication.appContext
        // Inflated with a null parent because the window manager, not a layout, becomes its
        // parent; size and position come from the LayoutParams in start.
        val view = LayoutInflater.from(context).inflate(R.layout.wechat_forward_window, null)
        val list = view.findViewById<RecyclerView>(R.id.wechat_forward_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = FloatingItemAdapter(ArrayList(items))
        view.findViewById<ImageView>(R.id.wechat_forward_close).setOnClickListener { dismiss() }
        pending = view
        return this
    }

    /** Shows the prepared window over other apps (replacing one still shown). */
    fun start() {
        // pending is cleared first, so each prepared view is shown at most once; a second start
        // needs a new prepare.
        val view = pending ?: return
        pending = null
        dismiss()
        val context = BaseApplication.appContext
        val density = context.resources.displayMetrics.density
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
            // TYPE_PHONE.
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // 280 dp wide, which is 840 px at density 3. FLAG_NOT_FOCUSABLE lets keys and touches
        // outside the window reach the app underneath.
        val params = WindowManager.LayoutParams(
            (280 * density).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.END
        // With TOP|END gravity, y is an offset down from the top edge: 96 dp, or 288 px at density
        // 3.
        params.y = (96 * density).toInt()
        try {
            windowManager().addView(view, params)
            // window is set only after addView succeeds, so dismiss removes only a view that was
            // really added.
            window = view
        } catch (e: RuntimeException) {
            // no overlay permission after all
            e.printStackTrace()
            ToastUtils.show("请先开启悬浮窗权限")
        }
    }

    fun send() {
        prepare()
        start()
    }

    /** Forgets the chosen items (the window already shown keeps its own list). */
    fun clear() {
        items.clear()
    }

    /** Closes the window and stops the voice playing. */
    fun dismiss() {
        val view = window ?: return
        // Cleared before removal, so a second dismiss returns at once.
        window = null
        CacheManager.stop()
        try {
            windowManager().removeView(view)
        } catch (e: IllegalArgumentException) {
            // already gone
        }
    }

    private fun windowManager() =
        BaseApplication.appContext.getSystemService(android.content.Context.WINDOW_SERVICE) as WindowManager

    companion object {
        private val instance = ForwardHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}

/*
 * Looks up each id in the row once with findViewById and keeps the result in a SparseArray, so
 * later lookups on the same holder skip the view tree. setText and setImageResource cast the found
 * view and return the holder for chaining. Kotlin picks the member getView when no type argument
 * is written and can only use the generic extension when one is.
 */
package unnamed

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView holder that finds the row's views by id (once each, then cached) and sets text
 * and images on them.
 *
 * getView is called both with a type argument (`getView<TextView>(id)`) and without one
 * (`getView(id).visibility`, `getView(id) as TextView`): the member answers View, the generic
 * extensions below answer the requested type.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val views = SparseArray<View>()

    fun getView(@IdRes id: Int): View {
        // Cache hit: a holder keeps the same row views, so a stored view stays valid across
        // rebinds.
        views[id]?.let { return it }
        // A missing id throws at once instead of returning null.
        val view = itemView.findViewById<View>(id)
            ?: throw IllegalArgumentException("No view with id $id in this row")
        views.put(id, view)
        return view
    }

    fun setText(@IdRes id: Int, text: CharSequence?): BaseViewHolder {
        (getView(id) as TextView).text = text
        return this
    }

    fun setImageResource(@IdRes id: Int, @DrawableRes res: Int): BaseViewHolder {
        (getView(id) as ImageView).setImageResource(res)
        return this
    }

    /**
     * Same as setImageResource.
     */
    fun setImage(@IdRes id: Int, @DrawableRes res: Int): BaseViewHolder = setImageResource(id, res)
}

/** The holder used by the cloud, folder, text, language, VIP and conversion lists. */
open class CloudFileViewHolder(view: View) : BaseViewHolder(view)

/** The holder of the audio file list. */
open class AudioFileViewHolder(view: View) : BaseViewHolder(view)

/**
 * The cast is unchecked because of erasure, so a wrong type argument fails with ClassCastException
 * where the caller uses the result, not here.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> BaseViewHolder.getView(@IdRes id: Int): T = getView(id) as T

/** setText called with a type argument (the view's type); the text is set the same way. */
fun <T : TextView> BaseViewHolder.setText(@IdRes id: Int, text: CharSequence?): BaseViewHolder = setText(id, text)

/*
 * Feeds a fixed list of fragments to a ViewPager2, one page per list entry, in list order.
 */
package unnamed

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The context is cast to FragmentActivity, so any other kind of Context throws ClassCastException
 * here.
 */
class DialogPagerAdapter(
    private val items: List<Fragment>,
    context: Context
) : FragmentStateAdapter(context as FragmentActivity) {

    override fun createFragment(position: Int): Fragment = items[position]

    override fun getItemCount(): Int = items.size
}

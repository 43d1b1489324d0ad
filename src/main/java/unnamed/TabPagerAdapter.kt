package unnamed

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The pager adapter of the import/merge tab screens: the callers supply getItem/getCount. The pages
 * still get setUserVisibleHint (they refresh their list on it), so the old behaviour is kept.
 */
@Suppress("DEPRECATION")
abstract class TabPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT)

/*
 * Serves a list of fragments to a ViewPager through FragmentStatePagerAdapter, with optional tab
 * titles kept in a separate list; pages appear in the order they were added.
 */
package app.milevik.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class SafeTitleFragmentPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    fun addFragmentWithTitle(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    /** [addFragmentWithTitle] as the tabbed screens call it. */
    fun addFragment(fragment: Fragment, title: String) = addFragmentWithTitle(fragment, title)

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are indexed by page position, so they line up only when every fragment was added
        // with a title; with no titles at all every page gets an empty title.
        return if (titles.isNotEmpty()) {
            titles[position]
        } else {
            ""
        }
    }
}

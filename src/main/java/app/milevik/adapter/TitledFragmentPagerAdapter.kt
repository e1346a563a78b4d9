/*
 * Serves fragments to a ViewPager through FragmentPagerAdapter, each added together with its tab
 * title so both lists share one index.
 */
package app.milevik.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TitledFragmentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val titles = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // No empty-title fallback here: position indexes titles directly, kept in step by
        // addFragment.
        return titles[position]
    }
}

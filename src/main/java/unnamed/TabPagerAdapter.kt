package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Custom version of StoreTabPagerAdapter which supports item removal.
 */
class TabPagerAdapter : StoreTabPagerAdapter {

    /**
     * Constructor for this adapter.
     *
     * @param fm           FragmentManager instance in which the fragments should be shown.
     * @param fragmentList List of fragments that will be presented on each page.
     * @param titleList    List of titles for each Fragment. Can be null.
     */
    constructor(fm: FragmentManager, fragmentList: List<Fragment>, titleList: List<String?>) : super(fm, fragmentList, titleList)

    /**
     * Returning POSITION_NONE for fragments no longer in the list makes the pager drop their
     * pages, which is what allows items to be removed.
     */
    override fun getItemPosition(`object`: Any): Int {
        val index = fragmentList.indexOf(`object`)
        return if (index < 0) {
            POSITION_NONE
        } else {
            index
        }
    }
}

package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Pages of an onboarding wizard: one OnboardingPageFragment per page data, handed its page as the
 * "page_data" argument. Pages are kept by FragmentPagerAdapter under the tag it gives them, so a
 * page is found again by its position.
 */
class OnboardingPagerAdapter(
    private val fragmentManager: FragmentManager,
    pages: java.util.AbstractList<OnboardingPageData>?
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    @JvmField
    val pages: List<OnboardingPageData> = pages ?: emptyList()

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment {
        val fragment = OnboardingPageFragment()
        val args = Bundle(1)
        args.putParcelable("page_data", pages[position])
        fragment.arguments = args
        return fragment
    }

    /**
     * The page added for the item whose id (its position) is [tag], or null while the pager has not
     * created it.
     */
    fun getPageByTag(viewPager: ViewPager, tag: String): Fragment? {
        return fragmentManager.findFragmentByTag("android:switcher:" + viewPager.id + ":" + tag)
    }
}

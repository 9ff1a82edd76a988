package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

/**
 * Extension of PagerAdapter that manages fragments when they are destroyed or created
 *
 * It's similar to FragmentStatePagerAdapter from Support Library
 *
 * @property fragmentManager the fragment manager
 * @property fragmentList the list of fragments
 * @property fragmentTagList the list of fragment tags
 *
 * @throws IllegalArgumentException if `fragmentList` or `fragmentTagList` list is empty or if they have different sizes
 */
open class StoreTabPagerAdapter(private val fragmentManager: FragmentManager,
                                open var fragmentList: List<Fragment>,
                                open var fragmentTagList: List<String?>)
    : PagerAdapter() {

    /**
     * One transaction is shared by all destroyItem and instantiateItem calls in an update pass. It
     * is created lazily, then committed and cleared in finishUpdate.
     */
    private var currentTransaction: FragmentTransaction? = null

    /**
     * Saved state list used for the creation and restoring of a fragment
     */
    private val savedStates = arrayListOf<Fragment.SavedState?>()

    init {
        // Both lists must be non-empty and the same size, since a position indexes both.
        if (fragmentList.isEmpty() || fragmentTagList.isEmpty())
            throw IllegalArgumentException("Empty list are not supported")

        if (fragmentList.size != fragmentTagList.size)
            throw IllegalArgumentException("The fragment list size should be the same as the tag list size")
    }

    override fun getCount() = fragmentList.size

    override fun isViewFromObject(view: View, item: Any) = (item as Fragment).view == view

    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so replaced lists
     * always take effect.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        val item = item as Fragment
        val manager = fragmentManager
        if (currentTransaction == null)
            currentTransaction = manager.beginTransaction()

        // when the fragment is destroyed we need to keep its state
        // so, we save it before the removal
        while (savedStates.size <= position)
            // Pad with nulls until the index exists; for example, size 1 and position 3 adds three
            // nulls.
            savedStates.add(null)
        // A fragment that is not added has no state to save. The null also clears any older state
        // kept for this position.
        savedStates[position] = if (item.isAdded) manager.saveFragmentInstanceState(item) else null

        currentTransaction!!.remove(item)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // if the fragment already exist we can simply return the
        // corresponding fragment
        val fragment = fragmentManager.findFragmentByTag(fragmentTagList[position])
        // The lookup is by tag, so each position needs a distinct tag. A fragment found this way
        // is returned without applying saved state.
        if (fragment != null) {
            return fragment
        }

        // else create it
        if (currentTransaction == null)
            currentTransaction = fragmentManager.beginTransaction()

        val item = fragmentList[position]

        // restore saved state when fragment is created
        if (savedStates.size > position) {
            val savedState = savedStates[position]
            if (savedState != null)
                // setInitialSavedState must run before the fragment is added, which is why it
                // comes before the add below.
                item.setInitialSavedState(savedState)
        }

        // add the fragment into the viewpager
        currentTransaction!!.add(container.id, item, fragmentTagList[position])

        return item
    }

    override fun finishUpdate(container: ViewGroup) {
        // call commitNowAllowingStateLoss to commit transactions started in destroyItem() and instantiateItem()
        // and make changes visible
        currentTransaction?.commitNowAllowingStateLoss() ?: return
        // This is reached only when a transaction existed. Clearing it makes the next pass begin a
        // fresh one.
        currentTransaction = null
    }
}

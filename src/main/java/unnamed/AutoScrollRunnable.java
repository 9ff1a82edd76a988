package unnamed;

import androidx.viewpager.widget.PagerAdapter;

import com.calmetra.wmc.uicomponents.WMCViewPager;

/**
 * Moves an auto-scrolling pager to its next page, from the last page back to the first. The pager
 * posts it again once the new page has settled.
 */
public final class AutoScrollRunnable implements Runnable {
    public final WMCViewPager pager;
    public final int type;

    public AutoScrollRunnable(WMCViewPager pager, int type) {
        this.pager = pager;
        this.type = type;
    }

    @Override
    public void run() {
        final PagerAdapter adapter = pager.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
    }
}

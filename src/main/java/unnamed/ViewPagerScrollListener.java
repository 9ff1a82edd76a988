/*
 * While the pager scrolls, it stops the pager container's parent from intercepting touch events,
 * so an enclosing view does not take over the gesture.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerScrollListener extends ViewPager.SimpleOnPageChangeListener {
    public final ConferenceParticipantsFragment2 host;

    public ViewPagerScrollListener(ConferenceParticipantsFragment2 host) {
        this.host = host;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.host.pagerContainer.getParent().requestDisallowInterceptTouchEvent(true);
    }
}

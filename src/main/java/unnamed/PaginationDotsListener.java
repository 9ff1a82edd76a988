/*
 * Updates pagination dots when the pager selects a page. onPageSelected walks the children of
 * ll_position_container in the fragment's view. The dot whose Integer tag equals the selected
 * position gets the active icon attribute, and every other dot gets the normal one. Scroll
 * callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.lanretix.android.cmail.R;

public final class PaginationDotsListener implements ViewPager.OnPageChangeListener {

    public final ConferenceParticipantsFragment2 pagerFragment;

    public PaginationDotsListener(@NonNull ConferenceParticipantsFragment2 fragment) {
        this.pagerFragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // With one page or none, the dots are left unchanged.
        if (pagerFragment.pageData.pages.size() <= 1) {
            return;
        }
        View view = pagerFragment.getView();
        LinearLayout container = view.findViewById(R.id.ll_position_container);
        for (int index = 0; index < container.getChildCount(); index++) {
            View iconPosition = container.getChildAt(index);
            // The loop stops at the first missing or untagged child, so tagged dots must come
            // first. Each tag must be an Integer for the int cast below.
            if (iconPosition == null || iconPosition.getTag() == null) {
                break;
            }
            if ((int) iconPosition.getTag() == position) {
                ((ImageView) iconPosition).setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.callsConferencePaginationActiveIcon));
            } else {
                ((ImageView) iconPosition).setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.callsConferencePaginationNormalIcon));
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}

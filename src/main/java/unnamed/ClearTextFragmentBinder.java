/*
 * Works on one untyped target in two roles: as a drawable click listener it casts the target to
 * FontEditTextClear, and as a fragment factory it casts it to an Intent that it hands to a new
 * ScheduledMessagesFragment.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.calmetra.wmc.uicomponents.font.FontEditText;
import com.calmetra.wmc.uicomponents.font.FontEditTextClear;

public final class ClearTextFragmentBinder implements FontEditText.DrawableClickListener, FragmentFactory {

    public final Object target;

    public ClearTextFragmentBinder(Object instance) {
        this.target = instance;
    }

    @Override
    public void onDrawableClicked(int drawableResId) {
        FontEditTextClear instance = (FontEditTextClear) target;
        // Only drawable id 3 empties the text.
        if (drawableResId == 3) {
            instance.setText("");
        }
    }

    @Override
    public Fragment getFragment() {
        ResultForwardingFragment fragment = new ScheduledMessagesFragment();
        fragment.handleNewIntent((Intent) target);
        return fragment;
    }
}

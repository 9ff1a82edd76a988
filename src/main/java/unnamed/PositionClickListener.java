/*
 * Click listener fixed to one position. Each click forwards mPosition to the passcode fragment's
 * onPositionClicked, so each position needs its own instance.
 */
package unnamed;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public final BasePasscodeFragment mFragment;
    public final int mPosition;

    public PositionClickListener(final BasePasscodeFragment fragment, final int pos) {
        mFragment = fragment;
        mPosition = pos;
    }

    @Override
    public void onClick(final View view) {
        mFragment.onPositionClicked(mPosition);
    }
}

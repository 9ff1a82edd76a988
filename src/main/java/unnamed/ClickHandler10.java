/*
 * Click listener whose stored mode picks the action. Mode 0 closes a MultiLineFragment dialog with
 * both flags false, and any other mode finishes the fragment's host activity.
 */
package unnamed;

import android.view.View;

public final class ClickHandler10 implements View.OnClickListener {

    // Selects which action the click performs
    public final int mode;
    public final ResultForwardingFragment target;

    public ClickHandler10(ResultForwardingFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((MultiLineFragment)this.target).closeDialog(false, false);
                return;
            default:
                this.target.getActivity().finish();
        }
    }
}

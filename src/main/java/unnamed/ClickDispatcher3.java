/*
 * Click listener that runs one of three fragment actions chosen by mode, casting the shared target
 * to the fragment type for that mode.
 */
package unnamed;

import android.view.View;

public final class ClickDispatcher3 implements View.OnClickListener {

    public final ResultForwardingFragment target;
    // Selects which kind of fragment the target is and which action it runs.
    public final int mode;

    public ClickDispatcher3(ResultForwardingFragment resultForwardingFragment, int mode) {
        this.mode = mode;
        this.target = resultForwardingFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                DialerFragment dialerFragment = (DialerFragment) this.target;
                dialerFragment.doDialerClickAction(dialerFragment.defaultAction);
                return;
            case 1:
                ((CallsOngoingActionsFragment) this.target).startChat();
                return;
            // Any mode other than 0 and 1 lands here. A target of the wrong type for its mode
            // throws ClassCastException.
            default:
                ((GalleryFilePreviewFragment) this.target).returnFileResult(null);
                return;
        }
    }
}

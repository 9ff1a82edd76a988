/*
 * Runnable that shows a snackbar for a stored code over the owning fragment's activity when it
 * runs. A handler or view can post it to defer that step.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class ChatSnackbarRunnable implements Runnable {
    public final BaseChatFragment owner;
    public final int code;

    public ChatSnackbarRunnable(BaseChatFragment fragment, int code) {
        owner = fragment;
        this.code = code;
    }

    @Override
    public final void run() {
        // Fragment.getActivity returns null while the fragment is not attached to an activity;
        // that null is passed on to showSnackbar as it is.
        final FragmentActivity activity = owner.getActivity();
        AppUtils.showSnackbar(code, 0, activity);
    }
}

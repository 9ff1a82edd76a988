/*
 * Runs a deferred snackbar: when executed, it shows the stored string resource in whatever
 * activity the fragment is attached to at that moment.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class ActivityActionRunnable implements Runnable {
	public final SingleChatComposerFragment fragment;
	public final int textResId;

	public ActivityActionRunnable(SingleChatComposerFragment fragment, int textResId) {
		this.fragment = fragment;
		this.textResId = textResId;
	}

	@Override
	public final void run() {
		FragmentActivity activity = this.fragment.getActivity();
		AppUtils.showSnackbar(this.textResId, 0, activity);
	}
}

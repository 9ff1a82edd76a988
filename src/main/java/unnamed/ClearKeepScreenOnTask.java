/*
 * Run after a share ends: it optionally hides the connectivity warning, always restarts the
 * controls' fade animation, and clears the keep-screen-on flag only when the URI has no active
 * video share left.
 */
package unnamed;

import android.view.WindowManager;

import com.dortatra.wcl.URI;

/**
 * Restores the call controls and releases the keep-screen-on flag when no video share remains.
 */
public final class ClearKeepScreenOnTask implements Runnable {

    public final OngoingCallFragment fragment;
    public final boolean resetState;
    public final URI uri;

    public ClearKeepScreenOnTask(OngoingCallFragment fragment, boolean resetState, URI uri) {
        this.fragment = fragment;
        this.resetState = resetState;
        this.uri = uri;
    }

    @Override
    public void run() {
        // resetState is fixed at construction, so the warning is hidden only for tasks built with
        // true.
        if (resetState) {
            fragment.setConnectivityWarningVisible(false);
        }
        fragment.startControlsAnimation(fragment.createControlsFadeAnimation());
        if (!ContentShareUtils.hasActiveVideoShare(uri)) {
            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}

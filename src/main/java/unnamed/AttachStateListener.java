/*
 * One-shot listener that waits for a view to attach to a window, then asks the call fragment to
 * set up preview insets for its capture video view.
 */
package unnamed;

import android.view.View;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final OngoingCallFragment fragment;

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(final View view) {
    }

    public AttachStateListener(OngoingCallFragment ongoingCallFragment) {
        this.fragment = ongoingCallFragment;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        // Unregisters itself first, so the inset setup runs only on the first attach.
        view.removeOnAttachStateChangeListener(this);
        OngoingCallFragment ongoingCallFragment = this.fragment;
        ongoingCallFragment.initPreviewInsets(ongoingCallFragment.captureVideoView);
    }
}

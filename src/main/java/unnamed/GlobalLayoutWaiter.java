/*
 * Layout listener that waits until the fragment's canvas container has a nonzero size, then
 * unregisters itself and calls setupEditor.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class GlobalLayoutWaiter implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SelfieStickerFragment owner;

    public GlobalLayoutWaiter(SelfieStickerFragment owner) {
        this.owner = owner;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        SelfieStickerFragment fragment = this.owner;
        // Layout passes with a zero width or height are ignored, and the listener stays registered
        // for the next pass.
        if (fragment.binding.canvasContainer.getWidth() == 0 || fragment.binding.canvasContainer.getHeight() == 0) {
            return;
        }
        // The listener is removed before setupEditor, so later layout passes do not run the setup
        // again.
        FragmentUtils.removeGlobalLayoutListenerSafely(fragment.binding.canvasContainer.getViewTreeObserver(), this);
        fragment.setupEditor();
    }
}

/*
 * Shows or hides the spinner of a WMCImageView through its listener, using the flag captured at
 * construction.
 */
package unnamed;

import com.calmetra.wmc.imagelibrary.transformations.ui.WMCImageView;

public final class ImageRefreshTask implements Runnable {
    public final WMCImageView view;
    public final boolean enabled;

    public ImageRefreshTask(WMCImageView view, boolean enabled) {
        this.view = view;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        view.listener.setSpinnerVisible(this.enabled);
    }
}

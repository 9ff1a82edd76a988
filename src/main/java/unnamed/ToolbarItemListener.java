/*
 * Receives an avatar drawable and posts a DeferredTask3, carrying it and the toolbar, through the
 * fragment's runOnUiThread. The changed flag is not used.
 */
package unnamed;

import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

public final class ToolbarItemListener implements AvatarCallback {

    public final CallDetailsFragment presenter;
    public final CustomToolbar toolbar;

    public ToolbarItemListener(CallDetailsFragment presenter, CustomToolbar toolbar) {
        this.presenter = presenter;
        this.toolbar = toolbar;
    }

    @Override
    public final void onResult(final OverlayDrawable drawable, boolean changed) {
        CallDetailsFragment owner = this.presenter;
        owner.getClass();
        owner.runOnUiThread(new DeferredTask3(1, toolbar, drawable));
    }
}

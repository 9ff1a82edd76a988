/*
 * Puts the delivered drawable on the holder's toolbar as its logo. It then shows or hides the logo
 * view according to toolbarInfoVisible, and reports a crash message when the logo view is missing.
 */
package unnamed;

import android.view.View;

/**
 * Sets the loaded logo on the toolbar and updates its visibility.
 */
public final class ToolbarLogoListener implements AvatarCallback {

    public final ChatDetailsFragment toolbarHolder;

    public ToolbarLogoListener(final ChatDetailsFragment toolbarHolder) {
        this.toolbarHolder = toolbarHolder;
    }

    @Override
    public void onResult(final OverlayDrawable drawable, boolean updateOnly) {
        // updateOnly is ignored, so the logo is set again on every result.
        toolbarHolder.toolbar.setLogo(drawable);

        View logo = toolbarHolder.toolbar.getLogoView();
        if (logo != null) {
            logo.setVisibility(toolbarHolder.toolbarInfoVisible
                    ? View.VISIBLE
                    : View.GONE);
        } else {
            CrashReporter.report("Toolbar avatar not available");
        }
    }
}

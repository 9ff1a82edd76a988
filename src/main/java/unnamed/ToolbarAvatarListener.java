/*
 * Sets a loaded avatar as the contact profile toolbar's logo. The logo view is then shown only
 * while the fragment has an action pending. When there is no logo view, the callback reports it to
 * crash reporting instead.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment;

public final class ToolbarAvatarListener implements AvatarCallback {

    public final ContactProfileFragment fragment;

    public ToolbarAvatarListener(final ContactProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(final OverlayDrawable avatar, final boolean animated) {
        this.fragment.toolbar.setLogo(avatar);

        final View avatarView = this.fragment.toolbar.getLogoView();
        if (avatarView != null) {
            avatarView.setVisibility(this.fragment.actionPending ? View.VISIBLE : View.GONE);

        } else {
            CrashReporter.report("Toolbar avatar not available");
        }
    }
}

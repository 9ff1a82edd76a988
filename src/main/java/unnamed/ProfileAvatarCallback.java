package unnamed;

/**
 * Puts the loaded avatar into the profile image preview.
 */
public final class ProfileAvatarCallback implements AvatarCallback {
    public final ProfileImagePreviewFragment host;

    public ProfileAvatarCallback(ProfileImagePreviewFragment host) {
        this.host = host;
    }

    @Override
    public final void onResult(OverlayDrawable drawable, boolean fromCache) {
        // fromCache is ignored; cached and fresh drawables are set the same way.
        this.host.getImageView().setImageDrawable(drawable);
    }
}

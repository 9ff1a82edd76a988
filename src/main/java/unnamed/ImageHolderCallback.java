/*
 * Applies an avatar result to the chat details fragment: the drawable is shown, and the avatar is
 * clickable only when the clickable argument is false.
 */
package unnamed;

public final class ImageHolderCallback implements AvatarCallback {

    public final ChatDetailsFragment fragment;

    public ImageHolderCallback(ChatDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(OverlayDrawable drawable, boolean clickable) {
        ChatDetailsFragment chatFragment = this.fragment;
        chatFragment.avatarPhoto.setClickable(!clickable);
        chatFragment.avatarPhoto.setImageDrawable(drawable);
    }
}

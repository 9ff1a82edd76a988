package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Sets a loaded avatar as the toolbar logo.
 */
public final class AvatarLoadCallback implements ChipBitmapCallback {

    public final Object locker;

    public AvatarLoadCallback(Object locker) {
        this.locker = locker;
    }

    @Override
    public void onDrawableCleared() {
    }

    @Override
    public void onDrawableLoaded(@NonNull Drawable avatarIcon) {
        // Locker is a chat screen (the chatbot chat) or a chat details fragment.
        if (locker instanceof BaseChatFragment) {
            ((BaseChatFragment) locker).toolbar.setLogo(avatarIcon);
            return;
        }
        ChatDetailsFragment details = (ChatDetailsFragment) locker;
        details.toolbar.setLogo(avatarIcon);

        View logoView = details.toolbar.getLogoView();
        if (logoView != null) {
            // The logo follows the toolbar info visibility.
            logoView.setVisibility(details.toolbarInfoVisible ? View.VISIBLE : View.GONE);
        } else {
            // A missing logo view is reported, not thrown.
            CrashReporter.report("Toolbar avatar not available");
        }
    }
}

package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * Continues sharing a chatbot as a contact once its icon is loaded: the contact is shared with
 * the icon as its picture (without one when the icon could not be loaded), and the share entry
 * is enabled again.
 */
public final class ShareIconLoadedCallback implements BitmapLoadListener {
    public final SharePanelItem item;
    public final ResultForwardingFragment fragment;

    public ShareIconLoadedCallback(SharePanelItem item, ResultForwardingFragment fragment) {
        this.item = item;
        this.fragment = fragment;
    }

    @UiThread
    @Override
    public void onBitmapLoaded(@Nullable Bitmap bitmap) {
        SessionHelper.INSTANCE.openShareChatbotContact(fragment, item.conversation, bitmap);
        item.shared = false;
    }

    @UiThread
    @Override
    public void onBitmapFailed() {
        SessionHelper.INSTANCE.openShareChatbotContact(fragment, item.conversation, null);
        item.shared = false;
    }
}

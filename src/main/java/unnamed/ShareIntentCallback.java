package unnamed;

import android.content.Intent;

import com.dortatra.wcl.URI;

/**
 * Callback handler for the share image intent previously set
 */
public final class ShareIntentCallback implements BlackListListener {

    public final BaseChatFragment shareActivity;

    public final Intent intent;

    public final int containerId;

    /**
     * Constructor.
     *
     * @param containerId  The containerId
     * @param shareActivity The shareActivity
     * @param intent        The intent
     */
    public ShareIntentCallback(int containerId, BaseChatFragment shareActivity, Intent intent) {
        this.shareActivity = shareActivity;
        this.intent = intent;
        this.containerId = containerId;
    }

    @Override
    public void onTransferUpdated(URI group, boolean acceptAll) {
        // Images are shared only when all recipients are accepted; otherwise nothing is done.
        if (acceptAll) {
            shareActivity.shareImagesResult(containerId, intent);
        } else {
            shareActivity.getClass();
        }
    }
}

/*
 * Forwards a per-recipient result, made of a URI and whether it is in a group chat, to the share
 * composer. The chip update is posted through runOnUiThread so it runs on the UI thread.
 */
package unnamed;

import com.lanretix.android.cmail.components.composer.ComposerRecipientChip;
import com.dortatra.wcl.URI;

public final class ComposerRecipientCallback implements BlackListListener {
    public final ShareWithChatComposerFragment presenter;
    public final ComposerRecipientChip chip;

    @Override
    public final void onTransferUpdated(URI uri, boolean isInGroupChat) {
        ShareWithChatComposerFragment shareWithChatComposerFragment = presenter;
        // getClass() serves only as a null check on the presenter.
        shareWithChatComposerFragment.getClass();
        shareWithChatComposerFragment.runOnUiThread(new ChipPeerActionRunnable(shareWithChatComposerFragment, isInGroupChat, chip));
    }

    public ComposerRecipientCallback(ShareWithChatComposerFragment shareWithChatComposerFragment, ComposerRecipientChip composerRecipientChip) {
        this.presenter = shareWithChatComposerFragment;
        this.chip = composerRecipientChip;
    }
}

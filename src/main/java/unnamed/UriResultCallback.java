package unnamed;

import com.lanretix.android.cmail.components.composer.ComposerRecipientChip;
import com.dortatra.wcl.URI;

/**
 * One class serves two composer screens; the type chosen at construction decides which fragment
 * and argument casts apply.
 */
public final class UriResultCallback implements BlackListListener {
    public final int type;
    public final BaseChatComposerFragment fragment;
    public final Object argument;

    public UriResultCallback(BaseChatComposerFragment baseChatComposerFragment, Object obj, int i) {
        this.type = i;
        this.fragment = baseChatComposerFragment;
        this.argument = obj;
    }

    @Override
    public final void onUriResult(URI uri, boolean z) {
        // Type 0 expects a ShareWithChatComposerFragment with a URI argument; any other type
        // expects a SingleChatComposerFragment with a ComposerRecipientChip, so a mismatch throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                ShareWithChatComposerFragment shareWithChatComposerFragment = (ShareWithChatComposerFragment) this.fragment;
                // Forces a NullPointerException here if the fragment is null, before any work is
                // posted.
                shareWithChatComposerFragment.getClass();
                // The result is handed to the UI thread because this callback may arrive on
                // another thread.
                shareWithChatComposerFragment.runOnUiThread(new ClearRemoteCallRunnable(shareWithChatComposerFragment, z, (URI) this.argument));
                return;
            default:
                SingleChatComposerFragment singleChatComposerFragment = (SingleChatComposerFragment) this.fragment;
                singleChatComposerFragment.getClass();
                singleChatComposerFragment.runOnUiThread(new ComposerRecipientRunnable(singleChatComposerFragment, z, (ComposerRecipientChip) this.argument));
                return;
        }
    }
}

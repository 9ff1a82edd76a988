/*
 * Runs one of three unrelated actions later, chosen by kind: it tells listeners about a chat's
 * mute state, applies a loaded store list to its fragment, or refreshes the recipient chips in a
 * composer. The constructor stores the target and payload as plain Objects, and run() casts them
 * back according to kind. The types passed in must therefore match the kind, or the cast fails
 * when the task runs.
 */
package unnamed;

import com.lanretix.android.cmail.components.composer.ComposerRecipientChip;
import com.dortatra.wcl.URI;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DispatchTask5 implements Runnable {
    // selects which task run() performs
    public final int kind;
    public final Object target;
    public final boolean muted;
    public final Object payload;

    public DispatchTask5(Object obj, Serializable serializable, boolean muted, int kind) {
        this.kind = kind;
        this.target = obj;
        this.payload = serializable;
        this.muted = muted;
    }

    /**
     * Sets kind to 2, which run() handles in its default branch, so for this constructor the
     * payload is always a chip.
     */
    public DispatchTask5(SingleChatComposerFragment singleChatComposerFragment, boolean muted, ComposerRecipientChip composerRecipientChip) {
        this.kind = 2;
        this.target = singleChatComposerFragment;
        this.muted = muted;
        this.payload = composerRecipientChip;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ChatMuteManager chatMuteManager = (ChatMuteManager) this.target;
                StringBuilder sb = new StringBuilder("uri=");
                URI uri = (URI) this.payload;
                sb.append(uri).append(" isMuted=");
                boolean isMuted = this.muted;
                LogHelper.debug(isMuted, sb, "ChatMuteManager", "notifyChatStateChanged.runnable");
                for (ChatMuteStateListener callback : chatMuteManager.subscribers) {
                    callback.onTransferFinished(uri, isMuted);
                }
                return;
            case 1:
                StoreListFragment storeListFragment = (StoreListFragment) this.target;
                // When replaceStoreItems returns false, the same list is passed to updateItems
                // instead, so the fragment still receives the new items.
                if (!storeListFragment.adapter.replaceStoreItems((List) this.payload, this.muted)) {
                    storeListFragment.updateItems(storeListFragment.adapter, (List) this.payload);
                }
                storeListFragment.refreshLayout.setRefreshing(false);
                // Here muted enables or disables pull-to-refresh, rather than meaning mute.
                storeListFragment.refreshLayout.setEnabled(this.muted);
                return;
            default:
                boolean flag = this.muted;
                SingleChatComposerFragment singleChatComposerFragment = (SingleChatComposerFragment) this.target;
                // With a false flag, the chip's peer is removed from the recipient input before
                // the chip views are read back; with a true flag the chips are only refreshed.
                if (!flag) {
                    singleChatComposerFragment.getRecipientInput().removeChipForPeer(((ComposerRecipientChip) this.payload).getPeer());
                }
                singleChatComposerFragment.updateRecipientChips(singleChatComposerFragment.getRecipientInput().getChipViews());
                return;
        }
    }
}

/*
 * Each constructor fixes kind at 0, 1 or 2 and gives _this, param and i their meaning, and run
 * casts them back according to kind. Kind 0 cancels a share on a chat fragment and posts a
 * FileSendTask for a path. Kind 1 applies an SMS latching mode to a URI. Kind 2 refreshes the
 * adapter row that shows a message. The casts in run hold only because each kind is set by its
 * matching constructor.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.URI;

/**
 * A Runnable that runs one of several chat tasks, selected by its kind.
 */
public final class MultiTaskRunnable2 implements Runnable {

    public final int kind;
    public final Object _this;
    public final int i;
    public final Object param;

    public MultiTaskRunnable2(BaseChatFragment target, String rawPath, int i) {
        this.kind = 0;
        this._this = target;
        this.param = rawPath;
        this.i = i;
    }

    public MultiTaskRunnable2 (SmsLatchingControllerImpl controller, int mode, URI uri) {
        this.i = mode;
        this.kind = 1;
        this._this = controller;
        this.param = uri;
    }

    public MultiTaskRunnable2(BaseChatFragment fragment, UiChatMessage messageArg) {
        this.kind = 2;
        this._this = fragment;
        this.param = messageArg;
        // i is fixed at 1 here, and run passes it to findPosition as the history flag.
        this.i = 1;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                final BaseChatFragment target = (BaseChatFragment) this._this;
                // onShareCancelled runs on the current thread; only the file send is posted to the
                // UI thread.
                target.onShareCancelled();
                target.runOnUiThread(new FileSendTask(target, (String) this.param, i));
                return;
            case 1:
                SmsLatchingControllerImpl controller = (SmsLatchingControllerImpl) this._this;
                int mode = this.i;
                URI uri = (URI) this.param;
                // Only mode 1 activates latching, but every mode then marks the entry as handled.
                if (mode == 1) {
                    UiLog.debug("LatchingControllerImpl", "processSmsLatchingOptionForUri.runnable", "Only need to activate for mode=" + mode + " for uri=" + uri);
                    controller.internalActivateSmsLatchingForUri(uri);
                }
                controller.updateSmsLatchEntryHandled(uri);
                return;
            // default handles kind 2, the message update, and also any other kind value.
            default:
                final BaseChatFragment chatFragment = (BaseChatFragment) this._this;
                MessageAdapter messageAdapter = chatFragment.messageAdapter;
                // Without an adapter there is no row to refresh, so the update is dropped.
                if (messageAdapter != null) {
                    UiChatMessage msg = (UiChatMessage) this.param;
                    int historyFlag = i;
                    final int chatMessageId = msg.chatMessage.getId();
                    final int itemPosition = messageAdapter.findPosition(historyFlag, chatMessageId);
                    final BaseChatMessage<?> itemAt = chatFragment.messageAdapter.getMessageAt(itemPosition);

                    // The position from findPosition is used as returned; a null item at that
                    // position skips both the update and the refresh.
                    if (itemAt != null) {
                        //noinspection unchecked
                        itemAt.updateFromMessage(msg);
                        chatFragment.messageAdapter.refreshItem(itemPosition);
                    }
                }
                return;
        }
    }
}

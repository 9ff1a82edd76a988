package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.chats.revoke.RevokeManager;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.URI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Revoke controller of one chat screen: revokes undelivered entries of the chat before they are
 * sent again another way, keeps the revoke options the user chose for the chat and, while the screen
 * is resumed, tells the listener which revoke kinds (bit 1 messages, bit 2 files and locations) are
 * left for the user to decide.
 */
public abstract class RevokeState implements ValuePairCallback {

    /**
     * Told when the revoke of an entry is complete.
     */
    public interface OnCompleteCallback {
        void onComplete();
    }

    public String logTag = "SingleChatRevokeController";

    @NonNull
    public final URI target;

    @NonNull
    public final ConversationId conversationId;

    /**
     * The revoke option for messages and for files of this chat; kept across recreation under
     * "revoke.type.option" and "revoke.file.type.option".
     */
    public int textRevokeState;
    public int fileRevokeState;

    @NonNull
    public final OnIndexChangedListener listener;

    public RevokeState(@NonNull URI target, @Nullable Bundle savedState, @NonNull OnIndexChangedListener listener) {
        this.target = target;
        this.conversationId = new ConversationId(target);
        this.listener = listener;
        if (savedState != null && savedState.containsKey("revoke.type.option")) {
            textRevokeState = savedState.getInt("revoke.type.option");
        } else {
            textRevokeState = RevocationDefaults.getRevokeType(conversationId);
        }
        if (savedState != null && savedState.containsKey("revoke.file.type.option")) {
            fileRevokeState = savedState.getInt("revoke.file.type.option");
        } else {
            fileRevokeState = RevocationDefaults.getFileRevokeType(conversationId);
        }
    }

    public abstract void revokeChatMessage(int messageId, @Nullable OnCompleteCallback callback);

    public abstract void revokeFileMessage(int fileTransferId, @Nullable OnCompleteCallback callback);

    public abstract void revokeLocationMessage(int locationId, @Nullable OnCompleteCallback callback);

    /**
     * Starts listening to the revoke state of the chat.
     */
    public void resume() {
        RevokeManager.getInstance();
        List<ValuePairCallback> callbacks = RevokeManager.instance.listenersByUri.get(target);
        if (callbacks == null) {
            callbacks = new CopyOnWriteArrayList<>();
            RevokeManager.instance.listenersByUri.put(target, callbacks);
        }
        if (!callbacks.contains(this)) {
            callbacks.add(this);
        }
    }

    /**
     * Stops listening to the revoke state of the chat.
     */
    public void pause() {
        if (RevokeManager.instance == null) {
            return;
        }
        List<ValuePairCallback> callbacks = RevokeManager.instance.listenersByUri.get(target);
        if (callbacks != null) {
            callbacks.remove(this);
        }
    }

    /**
     * @param revokeState the revoked kinds of the chat
     * @param notHandled  the revoked kinds that are not resent automatically
     */
    @Override
    public void onValuesChanged(int revokeState, int notHandled) {
        UiLog.debug(logTag, "onRevokedStatusChanged", "uri=" + target + " revokeState=" + revokeState + " notHandled=" + notHandled);
        listener.onIndexChanged(notHandled);
    }
}

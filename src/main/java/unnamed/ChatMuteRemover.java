package unnamed;

import android.text.TextUtils;

import com.lanretix.android.cmail.chats.mute.objects.ChatMute;
import com.lanretix.android.cmail.db.WmcDatabase;
import com.dortatra.wcl.URI;

/**
 * Unmutes one chat: drops its mute from the active list and the CHAT_MUTE table, cancels its
 * alarm and tells the subscribers the chat is no longer muted.
 */
public final class ChatMuteRemover implements Runnable {

    public final ChatMuteManager manager;

    public final URI uri;

    public final boolean shouldInvalidateCache;

    public ChatMuteRemover(ChatMuteManager manager, URI uri, boolean shouldInvalidateCache) {
        this.manager = manager;
        this.uri = uri;
        this.shouldInvalidateCache = shouldInvalidateCache;
    }

    @Override
    public void run() {
        String cleanUri = uri.toString(1);
        UiLog.debug("ChatMuteManager", "unmute.runnable", "uri=" + cleanUri + " invalidateCache=" + shouldInvalidateCache);
        ChatMute removedMute = null;
        synchronized (manager.getActiveMutes()) {
            for (int i = 0; i < manager.getActiveMutes().size(); i++) {
                ChatMute chatMute = manager.getActiveMutes().get(i);
                if (TextUtils.equals(chatMute.uriClean, cleanUri)) {
                    removedMute = manager.getActiveMutes().remove(i);
                    break;
                }
            }
        }
        // A chat without a stored mute is already unmuted.
        if (removedMute == null) {
            UiLog.debug("ChatMuteManager", "unmute.runnable", "No entry for uri=" + cleanUri);
            return;
        }
        WmcDatabase.getInstance().getChatMuteDao().deleteChatMute(removedMute);
        ChatMuteManager.unscheduleChatMuteStateAlarm(cleanUri);
        manager.notifyChatStateChanged(uri, false);
    }
}

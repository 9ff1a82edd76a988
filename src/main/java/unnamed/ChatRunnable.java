/*
 * Bundles three unrelated chat tasks into one Runnable, selected by kind. Kind 0 fetches and saves
 * a chat background, kind 1 records a chat mute, and any other value refreshes file transfer
 * delivery info. target, arg1 and arg2 are cast to different types for each kind, so the
 * constructor's arguments must match the kind passed with them, or run throws ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanretix.android.cmail.chats.mute.objects.ChatMute;
import com.lanretix.android.cmail.db.WmcDatabase;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;

public final class ChatRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public ChatRunnable(Object target, Object arg1, int kind, Object arg2) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void run() {
        switch (kind) {
            // Here target is a BaseChatFragment, arg1 is the carrier feature tag and arg2 is the
            // String passed to saveBackground.
            case 0:
                BaseChatFragment fragment = (BaseChatFragment) target;
                String carrierFeatureTag = (String) arg1;
                Bitmap backgroundBitmap = BackgroundUtils.getBackgroundBitmap(fragment.getActivity(), carrierFeatureTag);
                // Because of the short circuit, saveBackground runs only for a non-null bitmap. A
                // missing bitmap and a failed save both post the same UI action of kind 2.
                if (backgroundBitmap == null || !BackgroundUtils.saveBackground(backgroundBitmap, ((String) arg2))) {
                    fragment.runOnUiThread(new UiActionRunnable(fragment, 2));
                }
                break;
            // Replaces the mute whose clean URI matches the chat, or appends a new one. Either way
            // the mute is stored in the database, and an alarm is scheduled unless the mute is
            // forever. Listeners are then notified with true.
            case 1:
                ChatMuteManager manager = (ChatMuteManager) target;
                ChatMute newChatMute = (ChatMute) arg1;
                URI chatUri = (URI) arg2;
                UiLog.debug("ChatMuteManager", "mute.runnable", "newChatMute=" + newChatMute);
                String cleanUri = chatUri.toString(1);
                int iActiveMute, nbActiveMutes;
                // The search and replace hold the list's lock. The return inside the loop releases
                // it, so the insert below runs only when no entry matched.
                synchronized (manager.activeMutes) {
                    for (iActiveMute = 0, nbActiveMutes = manager.activeMutes.size();
                         iActiveMute < nbActiveMutes;
                         iActiveMute++) {
                        if (TextUtils.equals(manager.activeMutes.get(iActiveMute).uriClean, cleanUri)) {
                            UiLog.debug("ChatMuteManager", "mute.runnable", "Entry updated.");
                            manager.activeMutes.set(iActiveMute, newChatMute);
                            WmcDatabase.getInstance().getChatMuteDao().insertChatMute(newChatMute);
                            if (!newChatMute.isForever) {
                                // The alarm fires at timestamp plus muteDuration. For example, a
                                // timestamp of 1000 and a duration of 600 give 1600, in whatever
                                // unit the two fields share.
                                ChatMuteManager.scheduleChatMuteStateAlarm(newChatMute.muteDuration + newChatMute.timestamp, newChatMute.uriClean);
                            }
                            manager.notifyChatStateChanged(chatUri, true);
                            return;
                        }
                    }
                }
                UiLog.debug("ChatMuteManager", "mute.runnable", "New entry inserted.");
                synchronized (manager.activeMutes) {
                    manager.activeMutes.add(newChatMute);
                }
                WmcDatabase.getInstance().getChatMuteDao().insertChatMute(newChatMute);
                if (!newChatMute.isForever) {
                    String cleanUri2  = newChatMute.uriClean;
                    ChatMuteManager.scheduleChatMuteStateAlarm(newChatMute.muteDuration + newChatMute.timestamp, cleanUri2);
                }
                manager.notifyChatStateChanged(chatUri, true);
                break;
            // Any kind other than 0 or 1 lands here. target is a GroupChatDeliveryInfoFragment,
            // arg1 is the URI and arg2 is the participant transfer state. The empty view is hidden
            // after the update.
            default:
                GroupChatDeliveryInfoFragment el = ((GroupChatDeliveryInfoFragment) target);
                GroupChatInfo.GroupChatType groupType = el.getGroupChatType();
                URI uri = (URI) this.arg1;
                FileTransferInfo.ParticipantState transferState = (FileTransferInfo.ParticipantState) this.arg2;
                el.updateFileTransferDeliveryInfo(uri, groupType, transferState);
                el.setEmptyVisible(false);
        }
    }
}

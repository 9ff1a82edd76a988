/*
 * Runs once a notification policy has decided how to treat an incoming chatbot message, and builds
 * and posts the notification unless told not to show it. Messages for which
 * ChatbotsUtils.isBotNotPeer holds go to ChatbotNotifier after the bot is requested by service ID;
 * all others are built here. Building resolves a display name for the peer and a preview text,
 * from history when MMS notifications are enabled. It then fills a ChatbotNotification and passes
 * it to the handler's interceptor or straight to AppNotificationManager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.notifications.ChatNotificationUtils;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChatbotNotificationAction implements Function1<NotificationPolicy.Decision, Unit> {
    /**
     * When true, the notification is posted as a forced update whatever the policy decision says.
     */
    public final boolean showAlways;
    public final ChatbotMessage message;
    public final NotificationHandler notifier;

    public ChatbotNotificationAction(NotificationHandler notifier, ChatbotMessage message, boolean showAlways) {
        this.showAlways = showAlways;
        this.message = message;
        this.notifier = notifier;
    }

    @Override
    public final Unit invoke(NotificationPolicy.Decision obj) {
        NotificationPolicy.Decision result = obj;
        ChatbotsManagerImpl instance = ChatbotsManager.instance;
        // DONT_SHOW skips all work; the function still returns Unit.
        if (result != NotificationPolicy.Decision.DONT_SHOW) {
            boolean forceUpdate = false;
            // forceUpdate is true if showAlways is set or the policy asked for FORCE_UPDATE, and
            // is passed on to whichever path posts the notification.
            if (showAlways || result == NotificationPolicy.Decision.FORCE_UPDATE) {
                forceUpdate = true;
            }

            ChatbotMessage message = this.message;
            if (ChatbotsUtils.isBotNotPeer(message)) {
                UiLog.debug("ChatbotsManager", "showCallABotMessageNotification", DebugStrings.chatbotMessageToString(message));
                ChatbotUriConverter chatbotUriConverter = ChatbotUriConverter.INSTANCE;
                String serviceId = ChatbotUriConverter.uriToServiceId(message.getBotUri());
                // In this case the notification is built by ChatbotNotifier once the chatbot
                // lookup answers, not in this method.
                ChatbotsManager.getInstance().mChatbotApi.requestChatbot(serviceId, new ChatbotNotifier(notifier, message, forceUpdate));
            } else {
                UiLog.debug("ChatbotsManager", "showChatbotMessageNotification", DebugStrings.chatbotMessageToString(message));
                URI peer = message.getPeer();
                Chatbot chatbot = null;
                if (peer != null) {
                    // The chatbot lookup runs only for a non-null peer, so a null peer ends with
                    // an empty name.
                    chatbot = ChatbotsUtils.getChatbot(peer, false);
                }
                String peerName = "";
                // Name order: the chatbot's own name if non-empty, else the contact display name,
                // else the user part of the peer URI; a null peer gives an empty name.
                if (chatbot == null || TextUtils.isEmpty(chatbot.getName())) {
                    if (peer == null) {
                        peerName = "";
                    } else {
                        peerName = ChatUtils.getDisplayName(peer, 0);
                        if (peerName.isEmpty()) {
                            peerName = UriUtils.getUserPart(peer);
                        }
                    }
                } else {
                    peerName = chatbot.getName();
                }
                String text = "";
                HistoryID id = null;
                if (NotificationUtils.isMmsNotificationEnabled()) {
                    HistoryEntry entryWithContent = HistoryEntryUtils.loadChatbotEntryWithContent(message);
                    // Picks, among the enriched entries of the loaded history entry, the one whose
                    // ID matches the message content; that entry's type then chooses the preview
                    // text.
                    HistoryEntry entry = HistoryEntryUtils.findEntryById(message.getContent(), entryWithContent.getEnrichedEntries());
                    id = ChatbotsManager.findMediaHistoryId(message, entry);
                    int entryType = entry.getHistoryId().getEntryType();
                    // Type 1 entries carry a ChatMessage; a general card content type gets the
                    // card emoji prefixed to the preview.
                    if (entryType == 1) {
                        if (MediaTypeUtils.isGeneralCard(((ChatMessage) ((HistoryEntryData) entry).getData()).getContenttype())) {
                            text = NotificationUtils.prefixWithGeneralCardEmoji(HistoryEntryUtils.getEntryPreview(entry));
                        } else {
                            text = HistoryEntryUtils.getEntryPreview(entry);
                        }
                    } else if (entryType == 2 || entryType == 16384) {
                        FileTransferInfo fileTransferInfo = (FileTransferInfo) ((HistoryEntryData) entry).getData();
                        text = NotificationUtils.buildNullableFileInfoText(fileTransferInfo, "");
                        if (TextUtils.isEmpty(text)) {
                            text = HistoryEntryUtils.getEntryPreview(entry);
                        }
                    } else {
                        text = HistoryEntryUtils.getEntryPreview(entry);
                    }
                } else {
                    boolean debuggable = WmcApplication.debuggable;
                    Context context = COMLibApp.getContext();
                    // With MMS notifications off, a fixed no-preview string replaces the message
                    // text.
                    text = context.getString(R.string.notification_chat_no_preview_text);
                }
                boolean debuggable = WmcApplication.debuggable;
                Context context2 = COMLibApp.getContext();
                // The ticker embeds the resolved peer name in a localized new-message string.
                String ticker = context2.getString(R.string.notification_ticker_joyn_chat_new_message, peerName);
                URI peer2 = message.getPeer();
                message.getId();
                Intent alwaysAskChatIntent = NotificationUtils.getChatIntent(peer2);
                // Takes a hash of the peer URI, the message and the media history ID, which stays
                // null when MMS notifications are off.
                ChatbotNotification notification = new ChatbotNotification(NotificationUtils.getUriHash(message.getPeer()), message, id);
                notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon));
                notification.setTicker(ticker);
                notification.setText(text);
                notification.contentIntent = alwaysAskChatIntent;
                notification.sound = NotificationUtils.getNotificationSoundType();
                // Quick reply texts come from the chatbot message itself.
                notification.quickReplies = ChatbotsUtils.getChatbotMessageTexts(message);
                notification.setDisplayDelay(JunkDialogFactory.getDisplayDelay());
                ChatNotificationUtils.setupNotificationActions(notification);
                if (notifier != null) {
                    NotificationHandler handler = notifier;
                    Context context3 = COMLibApp.getContext();
                    SilentNotificationHelper.applySilentNotification(context3, notification, handler);
                    URI botUri = message.getBotUri();
                    ArrayList<BaseCallNotification> records = AppNotificationManager.pendingMissedCalls;
                    ChatNotificationValidator pending = new ChatNotificationValidator(notification, botUri);
                    // If the interceptor does not take the notification, it is posted directly,
                    // just as when there is no handler.
                    if (!handler.interceptor.handleNotification(notification, pending)) {
                        AppNotificationManager.createCallNotification(notification, message.getBotUri(), forceUpdate);
                    }
                } else {
                    AppNotificationManager.createCallNotification(notification, message.getBotUri(), forceUpdate);
                }
            }
        }
        return Unit.INSTANCE;
    }

}

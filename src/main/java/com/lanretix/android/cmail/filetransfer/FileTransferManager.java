package com.lanretix.android.cmail.filetransfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.notifications.ChatNotificationUtils;
import com.lanretix.android.cmail.notifications.NotificationChannelUtils;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.sdk.filestore.FileStore;

import java.util.ArrayList;

import kotlin.Unit;
import unnamed.AttributeManager;
import unnamed.BaseChatNotification;
import unnamed.ChatInfoListener;
import unnamed.ChatUtils;
import unnamed.ChatbotNotifier;
import unnamed.ChatbotUriConverter;
import unnamed.ChatbotsManagerImpl;
import unnamed.DebugStrings;
import unnamed.DeferredTaskRunnable2;
import unnamed.EventParams;
import unnamed.FileNotificationVerifier;
import unnamed.FileSender;
import unnamed.FileTransferHelper;
import unnamed.FileTransferHistoryItem;
import unnamed.FileTransferHistoryListener;
import unnamed.FileTransferNotificationValidator;
import unnamed.GroupedFileTransferNotifier;
import unnamed.GroupChatFileTransferNotifier;
import unnamed.FileTransferPolicy;
import unnamed.GroupChatInfoCache;
import unnamed.HistoryEntryUtils;
import unnamed.JunkDialogFactory;
import unnamed.MediaTypeUtils;
import unnamed.MmsCache;
import unnamed.NotificationHandler;
import unnamed.NotificationPolicy;
import unnamed.NotificationUtils;
import unnamed.ResponseCode;
import unnamed.SilentNotificationHelper;
import unnamed.VcardNotificationTask;
import unnamed.FileTransferEventHandler;
import unnamed.FileTransferEventListener;
import unnamed.FileTransferIncomingListener;
import unnamed.SettingAction;
import unnamed.Strand;
import unnamed.UiLog;
import unnamed.WmcTask;

/**
 * Holds the file transfer manager, FileSender, and the transfers whose notifications are pending,
 * shown or grouped, each set guarded by its own lock. The library's file transfer events are
 * handled on the "FileTransferManager" strand.
 */
@Keep
public class FileTransferManager {

    private static final String TAG = "FileTransferManager";

    public static volatile FileSender instance;

    /**
     * Transfers waiting for their notification.
     */
    public static final Object pendingLock = new Object();
    public static final SparseArrayCompat<FileTransferInfo> pendingTransfers = new SparseArrayCompat<>();

    /**
     * Transfers notified while their MMS contents were still loading.
     */
    public static final Object notifiedLock = new Object();
    public static final SparseArrayCompat<FileTransferInfo> notifiedTransfers = new SparseArrayCompat<>();

    /**
     * Failed transfers shown together in the retry notification.
     */
    public static final Object groupLock = new Object();
    public static final SparseArrayCompat<FileTransferInfo> groupedTransfers = new SparseArrayCompat<>();

    /**
     * Decides whether an incoming transfer is notified; the junk check is FileTransferPolicy's.
     */
    private static final FileNotificationVerifier verifier = new FileNotificationVerifier(new FileTransferPolicy());

    @Keep
    public static FileSender getInstance() {
        if (instance == null) {
            synchronized (FileTransferManager.class) {
                if (instance == null) {
                    instance = new FileSender();
                }
            }
        }
        return instance;
    }

    /**
     * Subscribes the listeners of file transfer changes, state changes and incoming transfers.
     */
    @Keep
    public static void subscribeNotifications() {
        UiLog.debug(TAG, "subscribeNotifications", "");
        ConversationAPI conversation = COMLibApp.comLibInstance().apis().conversation();
        conversation.subscribeFileTransferChangedEvent(new FileTransferEventListener());
        conversation.subscribeFileTransferStateChangedEvent(new FileTransferEventHandler());
        // The mode only matters for the listener's feature check, not for the event.
        conversation.subscribeIncomingFileTransferEvent(new FileTransferIncomingListener(0));
        // MMS transfers waiting for their contents are notified once MmsCache has loaded them.
        MmsCache.getInstance().addListener(new FileTransferHistoryListener());
    }

    /**
     * Runs the work as a task named after the label on the shared "FileTransferManager" strand,
     * so file transfer events are handled one at a time and in order.
     */
    public static void executeOnStrand(@NonNull Runnable runnable, @NonNull String label) {
        WmcTask.TaskBuilder builder = new WmcTask.TaskBuilder(label);
        builder.setStrand(Strand.StrandFactory.getOrCreate(TAG));
        builder.setRunnable(runnable);
        SettingAction.submitTask(builder);
    }

    /**
     * Forgets the transfer in every notification set.
     */
    public static void removeTransfer(@NonNull FileTransferInfo transferInfo) {
        int id = transferInfo.getId();
        synchronized (pendingLock) {
            pendingTransfers.remove(id);
        }
        synchronized (notifiedLock) {
            notifiedTransfers.remove(id);
        }
        synchronized (groupLock) {
            groupedTransfers.remove(id);
        }
    }

    /**
     * Adds the interrupted transfer to the grouped transfers and shows them in one notification
     * (type 27) whose retry action accepts them again and whose cancel action forgets them
     * (NotificationBroadcastReceiver). The notification opens the chat of the given transfer.
     */
    public static void showGroupedNotification(@NonNull FileTransferInfo info) {
        int count;
        synchronized (groupLock) {
            groupedTransfers.put(info.getId(), info);
            count = groupedTransfers.size();
        }
        UiLog.debug(TAG, "showGroupedNotification", "count=" + count + "; " + DebugStrings.fileTransferInfoToString(info));
        Context context = COMLibApp.getContext();
        ResponseCode notification = new ResponseCode(27, 1922723883,
                NotificationChannelUtils.getChannelIdForType(context, "GENERAL_NOTIFICATION_CHANNEL"));
        notification.setTitle(context.getString(R.string.ft_grouped_notification_title));
        notification.setText(context.getString(R.string.ft_grouped_notification_text, count));
        notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon));
        notification.sound = NotificationUtils.getNotificationSoundType();
        ChatNotificationUtils.setupNotificationActions(notification);
        if (GroupChatUtils.isGroupChatURI(info.getPeer())) {
            GroupChatInfoCache.getInstance().requestGroupChatInfo(info.getPeer(), new GroupedFileTransferNotifier(info, notification));
            return;
        }
        notification.contentIntent = NotificationUtils.getChatIntent(info.getPeer());
        AppNotificationManager.getController().createNotification(notification);
    }

    /**
     * Handles a new incoming transfer (DeferredTaskRunnable2 kind 8): a chat peer's is notified, a
     * chatbot's comes with its chatbot message (ChatbotEventListener).
     */
    public static void handleIncomingFileTransfer(@NonNull FileTransferInfo info) {
        new DeferredTaskRunnable2(info, 8).run();
    }

    /**
     * Notifies a file transfer event, as LocationManager.sendLocation does for a location.
     *
     * @param info             the transfer
     * @param displayed        whether the transfer was already read (wins over its own flag)
     * @param isUpdate         the event updates a transfer already notified: the junk check runs
     *                         only for a transferred MMS and a showing notification is updated
     * @param isChatbotMessage whether the transfer came in a chatbot message (wins over the peer
     *                         check)
     * @param isCallABot       the chatbot message comes from a bot that is not the chat peer: its
     *                         notification is posted once the bot's name is known
     * @param handler          the restore handler that takes the notification over, or null
     * @param replies          the chatbot message's reply suggestions, offered as quick replies
     */
    public static void handleFileTransferEvent(@NonNull FileTransferInfo info, boolean displayed, boolean isUpdate,
                                               boolean isChatbotMessage, boolean isCallABot,
                                               @Nullable NotificationHandler handler, @NonNull ArrayList<?> replies) {
        UiLog.debug(TAG, "handleFileTransferEvent", DebugStrings.fileTransferInfoToString(info));
        // An MMS is notified with its contents: while they load, the transfer waits in the
        // notified set and FileTransferHistoryListener handles it again once they are loaded.
        if (FileTransferHelper.isMmsTransfer(info) && !MmsCache.getInstance().loadIfMissing(info)) {
            synchronized (notifiedLock) {
                notifiedTransfers.put(info.getId(), info);
            }
            return;
        }
        EventParams<FileTransferInfo> params = new EventParams<>(info, isUpdate, isChatbotMessage, handler, displayed, null);
        verifier.verify(params).whenReady(decision -> {
            if (decision != NotificationPolicy.Decision.DONT_SHOW) {
                boolean forceUpdate = isUpdate || decision == NotificationPolicy.Decision.FORCE_UPDATE;
                if (isCallABot) {
                    showCallABotNotification(info, forceUpdate, handler);
                } else {
                    showFileTransferNotification(info, forceUpdate, handler, replies);
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * The transfer's chatbot message is notified by ChatbotNotifier under the bot's name.
     */
    private static void showCallABotNotification(@NonNull FileTransferInfo info, boolean forceUpdate,
                                                 @Nullable NotificationHandler handler) {
        HistoryEntry entry = HistoryEntryUtils.loadChatbotEntryFromContentId(new HistoryID(2, info.getId()));
        if (entry == null) {
            UiLog.error(TAG, "prepareCallABotNotification", "No chatbot message for ftId=" + info.getId());
            return;
        }
        ChatbotMessage message = (ChatbotMessage) ((HistoryEntryData) entry).getData();
        UiLog.debug(TAG, "prepareCallABotNotification", DebugStrings.chatbotMessageToString(message));
        String serviceId = ChatbotUriConverter.uriToServiceId(message.getBotUri());
        ChatbotsManager.getInstance().mChatbotApi.requestChatbot(serviceId,
                new ChatbotNotifier(handler, message, forceUpdate));
    }

    /**
     * Group chat transfers are notified once the group chat info is known (vCards by
     * VcardNotificationTask, other files by GroupChatFileTransferNotifier; both entries build their own
     * ticker and text); single chat transfers right away.
     */
    private static void showFileTransferNotification(@NonNull FileTransferInfo info, boolean forceUpdate,
                                                     @Nullable NotificationHandler handler, @NonNull ArrayList<?> replies) {
        URI peer = info.getPeer();
        if (GroupChatUtils.isGroupChatURI(peer)) {
            ChatInfoListener task = MediaTypeUtils.isVCard(info.getFileType())
                    ? new VcardNotificationTask(handler, info, "", "", replies, forceUpdate)
                    : new GroupChatFileTransferNotifier(handler, info, "", "", replies, forceUpdate);
            GroupChatInfoCache.getInstance().requestGroupChatInfo(peer, task);
            return;
        }
        UiLog.debug(TAG, "showFileTransferNotification", "SingleChat from=" + info.getFrom());
        Context context = COMLibApp.getContext();
        FileTransferHistoryItem entry = new FileTransferHistoryItem(info, NotificationUtils.getUriHash(peer));
        entry.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon));
        entry.setTicker(context.getString(R.string.notification_ticker_joyn_file_transfer, ChatUtils.getDisplayName(peer, 0)));
        entry.setText(NotificationUtils.isNotificationPreviewEnabled()
                ? NotificationUtils.buildFileTransferPreviewText(info)
                : context.getString(R.string.notification_chat_no_preview_text));
        entry.contentIntent = NotificationUtils.getChatIntent(peer);
        entry.sound = NotificationUtils.getNotificationSoundType();
        entry.quickReplies = (ArrayList) replies;
        entry.setDisplayDelay(JunkDialogFactory.getDisplayDelay());
        // The thumbnail is shown as the big picture when previews are enabled, as in the group path.
        if (NotificationUtils.isMmsNotificationEnabled()) {
            String fullPath = FileStore.fullpath(info.getThumbnailPath());
            Bitmap bitmap = fullPath != null ? BitmapFactory.decodeFile(fullPath) : null;
            if (bitmap != null) {
                entry.setBigPictureStyle(bitmap);
            }
        }
        ChatNotificationUtils.setupNotificationActions(entry);
        postNotification(info, entry, forceUpdate, handler);
    }

    /**
     * Posts a file transfer notification with its chat history. A restore handler may take it
     * over instead; an update keeps the count of the notification it replaces, a new one starts
     * at one (as AppNotificationManager.createCallNotification).
     */
    public static void postNotification(@NonNull FileTransferInfo info, @NonNull BaseChatNotification notification,
                                        boolean forceUpdate, @Nullable NotificationHandler handler) {
        FileTransferNotificationValidator validator = new FileTransferNotificationValidator(info, notification);
        if (handler != null) {
            SilentNotificationHelper.applySilentNotification(COMLibApp.getContext(), notification, handler);
            if (handler.interceptor.handleNotification(notification, validator)) {
                return;
            }
        }
        if (!forceUpdate) {
            notification.setNumber(1);
        }
        // The chat's notification of this transfer is updated as the validator allows; any other
        // (none, or another entry of the chat) as a chat notification is (updateExistingNotification).
        AppNotificationManager.createNotificationWithHistory(notification, existing ->
                existing instanceof FileTransferHistoryItem && ((FileTransferHistoryItem) existing).historyId == info.getId()
                        ? validator.isValid(existing) : AppNotificationManager.updateExistingNotification(notification, existing));
    }
}

/*
 * Posts app notifications through one shared NotificationController that getController builds on
 * first use, registering a fixed list of handlers and history types and wrapping the controller in
 * controllerWrapper. A notification tied to a conversation goes through
 * createNotificationWithHistory: it resolves the conversation URI, loads up to 21 history entries
 * and leaves posting to CacheLoadCallback. Other notifications are created directly with their
 * validator. A missed-call event first posts and drops every call queued in pendingMissedCalls.
 * updateExistingNotification decides whether a new notification replaces one with the same id or
 * only adds its count to it.
 */
package com.lanretix.android.cmail.notifications;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.URI;
import com.calmetra.libs.notifications.INotificationsHandler;
import com.calmetra.libs.notifications.NotificationController;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IValidator;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.AppStateListener;
import unnamed.AttributeManager;
import unnamed.BackupNotificationHandler;
import unnamed.BaseChatNotification;
import unnamed.BaseNotification;
import unnamed.CacheLoadCallback;
import unnamed.CallNotification;
import unnamed.BaseCallNotification;
import unnamed.CallNotificationCallback;
import unnamed.CallNotificationHandler;
import unnamed.CallStateNotificationHandler;
import unnamed.ChatMessageRestorable;
import unnamed.ChatNotificationHandler;
import unnamed.FileTransferHistoryEntry;
import unnamed.FileTransferHistoryItem;
import unnamed.FragmentUtils;
import unnamed.ChatNotificationsHandler;
import unnamed.GroupChatNotification;
import unnamed.HistoryEntryMask;
import unnamed.HistoryFragmentHelper;
import unnamed.TypingNotificationHelper;
import unnamed.LocationHistoryEntry;
import unnamed.ChatNotificationValidator;
import unnamed.MessageNotificationHandler;
import unnamed.NotificationChannelController;
import unnamed.NotificationListener;
import unnamed.NotificationsRestoreHandler;
import unnamed.SimpleNotificationsHandler;
import unnamed.UiLog;

/**
 * Convenience class to create notifications through the notifications wrapper.
 * Also stores a queue of missed call notifications in order to only show notification groups.
 */
public final class AppNotificationManager {

    /**
     * Volatile so that the double-checked locking in getController only hands out a fully
     * constructed controller; the lint suppression covers keeping this Context-built object in a
     * static field.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile NotificationController controller;
    public static volatile NotificationChannelController historyHandler;
    /**
     * Replaced with a wrapper around the new controller each time createController runs.
     */
    public static volatile NotificationsRestoreHandler controllerWrapper;
    public static volatile AppStateListener appStateListenerHolder;
    /**
     * Missed calls waiting to be shown; showNotificationForEvent posts and removes all of them
     * when a MISSED_CALL_OR_CONFERENCE event arrives.
     */
    public static final ArrayList<BaseCallNotification> pendingMissedCalls = new ArrayList<>();

    /**
     * Whether the saved notifications have been restored, and who waits for it.
     */
    public static final RestoreState restoreState = new RestoreState();

    public static final class RestoreState {
        /**
         * Volatile so that a flag set on one thread is seen by readers on other threads without
         * locking.
         */
        public volatile boolean restored;
        /**
         * Guarded by itself; emptied when the restoration completes.
         */
        public final ArrayList<NotificationListener> listeners = new ArrayList<>();
    }

    /**
     * Both directions post through createNotificationWithHistory with a ChatNotificationValidator
     * for the URI; an outgoing call also has its number set to 1 first.
     */
    public static void createCallNotification(@NonNull BaseChatNotification base,
                                              @NonNull URI uri, boolean incoming) {
        if (incoming) {
            // Pick up history
            createNotificationWithHistory(base, new ChatNotificationValidator(base, uri));
        } else {
            base.setNumber(1);
            // Pick up history
            createNotificationWithHistory(base, new ChatNotificationValidator(base, uri));
        }
    }

    public static void showNotificationForEvent(CallNotification callNotification) {
        // Chooses how to post by call state: queued missed calls are flushed before this one,
        // MISSED_CS_CALL events are checked against existing notifications, and any other state is
        // posted at once.
        if (callNotification.callState == BaseCallNotification.CallNotificationState.MISSED_CALL_OR_CONFERENCE) {
            // Flush the pending missed calls before showing this one
            UiLog.debug("NotificationManager", "createMissedCallNotification", "missed voip call | pending size= " + pendingMissedCalls.size());

            // Iterating a copy and then removing exactly those entries leaves any call queued
            // during the loop in the list for the next flush.
            ArrayList<BaseCallNotification> calls = new ArrayList<>(pendingMissedCalls);
            for (BaseCallNotification call : calls) {
                getController().createNotification(call);
            }

            pendingMissedCalls.removeAll(calls);
            getController().createNotification(callNotification);
        } else if (callNotification.callState == BaseCallNotification.CallNotificationState.MISSED_CS_CALL) {
            // Posting is left to CallNotificationCallback, which receives the controller's
            // existing notifications of type 2.
            getController().getNotificationsFromType(2, new CallNotificationCallback(callNotification));
        } else {
            getController().createNotification(callNotification);
        }
    }

    /**
     * Creates a notification, fetching the chat history first when the notification belongs to a
     * conversation.
     *
     * @param base     The notification to create.
     * @param validate The notification validator.
     */
    public static void createNotificationWithHistory(final BaseNotification base, final IValidator validate) {
        // Only the first matching instanceof branch supplies the URI; any other notification type
        // leaves it null.
        URI uri = null;
        if (base instanceof FileTransferHistoryItem) {
            uri = ((FileTransferHistoryItem) base).targetUri;
        } else if (base instanceof FileTransferHistoryEntry) {
            uri = ((FileTransferHistoryEntry) base).getGroupChatInfo().uri;
        } else if (base instanceof LocationHistoryEntry) {
            uri = ((LocationHistoryEntry) base).targetUri;
        } else if (base instanceof ChatMessageRestorable) {
            uri = ((ChatMessageRestorable) base).getUri();
        } else if (base instanceof GroupChatNotification) {
            uri = ((GroupChatNotification) base).getGroupChatInfo().uri;
        }

        // Without a URI there is no history to load, so the notification is posted straight away
        // with its validator.
        if (uri == null) {
            getController().createNotification(base, validate);
            return;
        }

        // Requests 21 entries starting at offset 0.
        HistoryFilter filter = new HistoryFilter();
        filter.setOffset(0);
        filter.setCount(21);
        // Group chat URIs filter by conversation flags and other URIs by chat flags; the load then
        // runs with a CacheLoadCallback that holds the notification and its validator.
        if (GroupChatUtils.isGroupChatURI(uri)) {
            filter.setTypes(HistoryEntryMask.getConversationFlags());
        } else {
            filter.setTypes(HistoryEntryMask.getChatFlags());
        }
        // Load cache
        HistoryFragmentHelper.getHistoryApi().loadChat(new CacheLoadCallback(base, validate), uri, filter, false);
    }

    @NonNull
    public static NotificationController getController() {
        // The unsynchronized check skips the lock once the controller exists; the second check
        // inside the lock stops two threads from each creating a controller.
        if (controller == null) {
            synchronized (AppNotificationManager.class) {
                if (controller == null) {
                    controller = createController();
                }
            }
        }

        return controller;
    }

    @NonNull
    public static NotificationController createController() {
        // These handlers and the set of history types 6, 5 and 2 are passed together to
        // NotificationController.newInstance along with the application context.
        final ArrayList<INotificationsHandler> handlers = new ArrayList<>();
        handlers.add(new ChatNotificationsHandler());
        handlers.add(new CallStateNotificationHandler());
        handlers.add(new CallNotificationHandler());
        handlers.add(new SimpleNotificationsHandler());
        handlers.add(new BackupNotificationHandler());
        handlers.add(new MessageNotificationHandler());
        handlers.add(new ChatNotificationHandler());

        HashSet<Integer> historiesToLoad = new HashSet<>();
        historiesToLoad.add(6);
        historiesToLoad.add(5);
        historiesToLoad.add(2);

        boolean initialized = WmcApplication.initialized;
        final NotificationController controller = NotificationController.newInstance(COMLibApp.getContext(), handlers, historiesToLoad);
        // controllerWrapper is assigned here as a side effect, so it always wraps the most
        // recently created controller.
        controllerWrapper = new NotificationsRestoreHandler(controller);
        // Clears the notification with type 1 and this fixed id as soon as the controller exists.
        controller.forceDismissNotification(1, -800364373);

        return controller;
    }

    /**
     * Validates whether the given 'newNotification' can be created.
     *
     * @param newNotification      The notification to create
     * @param existingNotification The existing notification with same id
     * @return True if the 'newNotification' should be created.
     */
    public static boolean updateExistingNotification(@NonNull BaseNotification newNotification, @Nullable SimpleNotification existingNotification) {
        // The new notification is rejected only when an existing one has a later timestamp, and a
        // positive count is then added to the existing one. For example, an existing notification
        // at time 200 with number 3 and a new one at 100 with number 2 give number 5 and false. A
        // new one at 200 or 300, or no existing one, gives true. A new number of 0 gives false
        // with no change.
        if (existingNotification != null && existingNotification.getTimeStamp() > newNotification.getTimeStamp()) {
            if (newNotification.getNumber() > 0) {
                existingNotification.setNumber(existingNotification.getNumber() + newNotification.getNumber());
                // force notification update
                existingNotification.notifyNotificationChanged();
            }
            return false;
        }

        return true;
    }


    /**
     * Builds a request-attention notification on the general channel with type 0 and a fixed id,
     * which opens the splash screen and cancels itself when tapped; with isOEM it also explains
     * data saver and adds a settings action.
     */
    public static void showRequestAttentionNotification(boolean isOEM) {
        Object companion = BaseNotification.Companion;
        boolean initialized = WmcApplication.initialized;
        final String channelId = NotificationChannelUtils.getChannelIdForType(COMLibApp.getContext(), "GENERAL_NOTIFICATION_CHANNEL");

        final BaseNotification notification = new BaseNotification(0, -1277070319, channelId);
        notification.setTitle(COMLibApp.getContext().getString(R.string.request_attention_notification_text));
        notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon));
        notification.contentIntent = TypingNotificationHelper.getSharedInstance().createSplashIntent(COMLibApp.getContext());
        notification.setAutoCancel(true);

        if (isOEM) {
            notification.setText(COMLibApp.getContext().getString(R.string.request_attention_notification_data_saver_text, COMLibApp.getContext().getString(R.string.app_name)));
            // Add action to open the settings screen where the app can be allowed
            // to use data in background
            final Intent actionIntent = new Intent("android.settings.IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS");
            // The package-scheme URI points the settings screen at this app.
            actionIntent.setData(Uri.fromParts("package", COMLibApp.getContext().getPackageName(), null));
            final int flags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false);
            // The request code is the hash of the current time, so it varies between calls.
            final PendingIntent pendingIntent = PendingIntent.getActivity(COMLibApp.getContext(),
                    Long.valueOf(System.currentTimeMillis()).hashCode(), actionIntent, flags);
            notification.addAction(WmcApplication.instance.getString(R.string.request_attention_notification_data_saver_whitelist_action),
                    pendingIntent, 0);
        }
        // BackgroundNotificationValidator accepts the notification only when none with this id
        // exists and the app is in background, and dismisses it once the app returns to
        // foreground.
        getController().createNotification(notification, new BackgroundNotificationValidator(notification));
    }
}

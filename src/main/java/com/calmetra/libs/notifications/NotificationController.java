/*
 * Runs all notification work on one Looper. Public calls and broadcast callbacks only enqueue
 * Messages whose what is a MessageType code, and handleMessage then runs them one at a time. Each
 * handled message updates the in-memory NotificationsDataStructure, picks an INotificationsHandler
 * to build the Notification, and posts or cancels it through NotificationManagerCompat. Types in
 * clusterTypes are grouped under a summary posted with the type as its id; single notifications
 * are posted with the type string as tag and the id as id, or with the id alone when attached to a
 * foreground service. Shown notifications are saved as JSON in SharedPreferences under their
 * packed type and id, so startNotificationsRestoration can later hand them to a callback and show
 * again what it returns.
 */
package com.calmetra.libs.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.util.Pair;

import com.calmetra.libs.notifications.callbacks.IGetNotificationCallback;
import com.calmetra.libs.notifications.callbacks.IGetTypeNotificationsCallback;
import com.calmetra.libs.notifications.callbacks.INotificationsRestoreCallback;
import com.calmetra.libs.notifications.callbacks.IValidator;
import com.calmetra.libs.notifications.logger.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ListUtils2;
import unnamed.FragmentUtils;

/**
 * Implements Handler.Callback so that messageHandler hands each queued message to handleMessage on
 * the looper thread. The state read and written while handling messages, such as notificationsData
 * and restoredKeys, is touched on that thread.
 */
public final class NotificationController implements Handler.Callback {
    private static final String TAG = "NotificationController";

    /**
     * Codes stored in Message.what, each selecting one case in handleMessage. SOURCE retention
     * keeps the annotation out of the class file, so the values travel as plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType
    {
        int ADD_NOTIFICATION = 0;
        int ADD_NOTIFICATION_WITH_VALIDATION = 1;
        int SELF_UPDATE_NOTIFICATION = 2;
        int SELF_DISMISS_NOTIFICATION = 3;
        int DISMISS_NOTIFICATION = 4;
        int DISMISS_NOTIFICATION_BY_TYPE = 5;
        int DISMISS_ALL_NOTIFICATION = 6;
        int DELETE_INTENT_NOTIFICATION = 7;
        int DELETE_INTENT_CLUSTERED_NOTIFICATION_TYPE = 8;
        int SINGLE_NOTIFICATION_CLICK = 9;
        int CLUSTERED_NOTIFICATION_CLICK = 10;
        int GET_NOTIFICATION = 11;
        int GET_NOTIFICATIONS_FROM_TYPE = 12;
        int FORCE_DISMISS_NOTIFICATION = 13;
        int RESTORE_NOTIFICATIONS = 14;
    }

    /**
     * Weakly holds the most recently constructed controller, so getInstance does not keep it
     * alive. Each constructor call replaces it: with two instances getInstance returns the newer
     * one, and it returns null once that one has been collected.
     */
    static private WeakReference<NotificationController> instanceRef = null;
    final private Context context;
    final private List<INotificationsHandler> handlers;
    /**
     * Types whose notifications are grouped. When two or more of such a type are stored, a summary
     * is posted with the type itself as its notification id.
     */
    final private Set<Integer> clusterTypes;
    final private NotificationManagerCompat notificationManagerCompat;
    final private NotificationManager systemNotificationManager;
    /**
     * In-memory store of shown notifications, keyed by type and then by id. The message paths read
     * and change it on the looper thread.
     */
    final private NotificationsDataStructure notificationsData;
    final private Handler messageHandler;
    final private SharedPreferences preferences;
    /**
     * Passed to SimpleNotification.attach. Its two callbacks turn a notification's own update or
     * dismiss request into a queued message instead of running it on the caller's thread.
     */
    private final ISelfUpdate selfUpdateListener;
    /**
     * Private preferences file with one JSON string per notification to restore, keyed by the
     * decimal text of the packed type and id.
     */
    private static final String PREFERENCES_NAME = "com_calmetra_libs_notifications_preferences";
    /**
     * Set once, under the instance lock, by startNotificationsRestoration. It is volatile so a
     * write from one thread is seen by others.
     */
    private volatile boolean restoreStarted;
    /**
     * Packed keys read from preferences during restoration. A notification marked as restored is
     * accepted only while its key is here. Dismissal paths remove keys, so a restored copy that
     * arrives after its dismissal is dropped.
     */
    private Set<Long> restoredKeys;

    @NonNull
    public static NotificationController newInstance(
        @NonNull Context context,
        @NonNull List<INotificationsHandler> handlers,
        @NonNull Set<Integer> clusterTypes
    )
    {
        // The thread is started before getLooper is called, because getLooper returns null for a
        // thread that is not running. All queued work then runs on this thread instead of the
        // caller's.
        HandlerThread thread = new HandlerThread(NotificationController.TAG);
        thread.start();
        return new NotificationController(context, thread.getLooper(), handlers, clusterTypes);
    }

    /**
     * Work runs on whatever looper is passed in. The constructor also publishes this instance as
     * the one getInstance returns.
     */
    public NotificationController(
        @NonNull Context context,
        @NonNull Looper looper,
        @NonNull List<INotificationsHandler> handlers,
        @NonNull Set<Integer> clusterTypes
    )
    {
        this.context = context;
        this.handlers = handlers;
        this.clusterTypes = clusterTypes;
        this.notificationsData = new NotificationsDataStructure();
        this.notificationManagerCompat = NotificationManagerCompat.from(context);
        this.systemNotificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Passing this as the callback routes every message to handleMessage below.
        this.messageHandler = new Handler(looper, this);
        this.preferences =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.restoredKeys = new HashSet<>();
        this.selfUpdateListener =
            new ISelfUpdate()
            {
                @Override
                public void onSelfDismiss(SimpleNotification notification)
                {
                    // Runs at the front of the queue so a timeout or self-dismiss beats pending
                    // updates. A dismiss already queued for the same instance, such as a pending
                    // timeout, is removed first so only one remains.
                    messageHandler.removeMessages(MessageType.SELF_DISMISS_NOTIFICATION, notification);
                    messageHandler.sendMessageAtFrontOfQueue(
                        messageHandler.obtainMessage(MessageType.SELF_DISMISS_NOTIFICATION, notification)
                    );
                }

                @Override
                public void onSelfUpdate(SimpleNotification notification)
                {
                    // Coalesces updates. Handler matches obj by identity, so if an update for this
                    // same instance is still queued, no second one is added; the queued one
                    // re-shows the current state when it runs.
                    if(!messageHandler.hasMessages(MessageType.SELF_UPDATE_NOTIFICATION, notification))
                    {
                        messageHandler.sendMessage(
                            messageHandler.obtainMessage(MessageType.SELF_UPDATE_NOTIFICATION, notification)
                        );
                    }
                }
            };
        // Assigned last, after every final field is set.
        instanceRef = new WeakReference<>(this);
    }

    public static NotificationController getInstance()
    {
        return instanceRef != null ? instanceRef.get() : null;
    }

    /**
     * Null data is ignored. A positive display delay posts ADD_NOTIFICATION that many milliseconds
     * later, e.g. a delay of 3000 shows it after about three seconds. Zero or a negative value
     * posts it at once.
     */
    public void createNotification(@Nullable SimpleNotification data)
    {
        if(data == null)
        {
            return;
        }

        if(data.getDisplayDelay() > 0)
        {
            messageHandler.sendMessageDelayed(messageHandler.obtainMessage(MessageType.ADD_NOTIFICATION, data),
                                              data.getDisplayDelay());
        }
        else
        {
            messageHandler.sendMessage(messageHandler.obtainMessage(MessageType.ADD_NOTIFICATION, data));
        }
    }

    /**
     * A null validator falls back to the plain overload. Otherwise the notification and validator
     * travel as a Pair, and when the message is handled the validator decides whether the new
     * notification is shown.
     */
    public void createNotification(@Nullable SimpleNotification data, @Nullable IValidator dismissValidator)
    {
        if(dismissValidator == null)
        {
            createNotification(data);
            return;
        }

        if(data == null)
        {
            return;
        }

        if(data.getDisplayDelay() > 0)
        {
            messageHandler.sendMessageDelayed(
                messageHandler.obtainMessage(MessageType.ADD_NOTIFICATION_WITH_VALIDATION, new Pair<>(data, dismissValidator)),
                data.getDisplayDelay()
            );
        }
        else
        {
            messageHandler.sendMessage(
                messageHandler.obtainMessage(MessageType.ADD_NOTIFICATION_WITH_VALIDATION, new Pair<>(data, dismissValidator))
            );
        }
    }

    /**
     * Maps the action of an intent built by the intent helpers below to a message; missing extras
     * default to -1. All four actions go to the front of the queue, so a user's dismiss or click
     * is handled before pending adds and updates. Any other action is ignored.
     */
    public void onBroadcastReceived(@NonNull Intent intent)
    {
        int type = intent.getIntExtra("EXTRA_TYPE", -1);
        int id = intent.getIntExtra("EXTRA_ID", -1);

        Logger.get().logDebug(TAG, "onBroadcastReceived", "type=" + type + " | id=" + id + " | intent=" + intent);

        // The clustered actions carry only the type in arg1. The member ids are read later from
        // EXTRA_CLUSTER_IDS in the intent.
        if("ACTION_DISMISS_CLUSTERED".equals(intent.getAction()))
        {
            messageHandler.sendMessageAtFrontOfQueue(
                messageHandler.obtainMessage(
                    MessageType.DELETE_INTENT_CLUSTERED_NOTIFICATION_TYPE,
                    type,
                    -1,
                    intent
                )
            );
        }
        else if("ACTION_DISMISS_SINGLE".equals(intent.getAction()))
        {
            messageHandler.sendMessageAtFrontOfQueue(
                messageHandler.obtainMessage(
                    MessageType.DELETE_INTENT_NOTIFICATION,
                    type,
                    id,
                    intent
                )
            );
        }
        else if("ACTION_SINGLE_NOTIFICATION_CLICK".equals(intent.getAction()))
        {
            messageHandler.sendMessageAtFrontOfQueue(
                messageHandler.obtainMessage(
                        MessageType.SINGLE_NOTIFICATION_CLICK,
                        type,
                        id,
                        intent
                )
            );
        }
        else if("ACTION_CLUSTERED_NOTIFICATION_CLICK".equals(intent.getAction()))
        {
            messageHandler.sendMessageAtFrontOfQueue(
                    messageHandler.obtainMessage(
                            MessageType.CLUSTERED_NOTIFICATION_CLICK,
                            type,
                            -1,
                            intent
                    )
            );
        }
    }

    /**
     * Queued behind pending work. A dismiss issued right after createNotification therefore runs
     * after the add, unless the add was delayed by a display delay.
     */
    public void dismissNotification(int type, int id)
    {
        messageHandler.sendMessage(messageHandler.obtainMessage(MessageType.DISMISS_NOTIFICATION, type, id));
    }

    /**
     * The validator is asked about the stored notification when the message runs. A null validator
     * behaves like the two-argument form, because handleMessage checks obj with instanceof.
     */
    public void dismissNotification(int type, int id, IValidator dismissValidator)
    {
        messageHandler.sendMessage(messageHandler.obtainMessage(MessageType.DISMISS_NOTIFICATION, type, id, dismissValidator));
    }

    public void dismissTypeNotification(int type)
    {
        messageHandler.sendMessage(messageHandler.obtainMessage(MessageType.DISMISS_NOTIFICATION_BY_TYPE, type, -1));
    }

    /**
     * Removes every queued message and runnable first, so delayed adds, pending timeouts, updates
     * and queued get or restoration requests never run after the dismiss-all.
     */
    public void dismissAllNotifications()
    {
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler.sendEmptyMessage(MessageType.DISMISS_ALL_NOTIFICATION);
    }

    /**
     * Unlike dismissNotification, it also cancels the posted notification when nothing is stored
     * for that type and id.
     */
    public void forceDismissNotification(int type, int id)
    {
        messageHandler.sendMessage(messageHandler.obtainMessage(MessageType.FORCE_DISMISS_NOTIFICATION, type, id));
    }

    /**
     * A null listener is ignored. The listener is called on the looper thread with the stored
     * notification, or with null when none exists.
     */
    public void getNotification(int type, int id, @Nullable IGetNotificationCallback listener)
    {
        if(listener == null)
        {
            return;
        }

        messageHandler.sendMessage(messageHandler.obtainMessage(MessageType.GET_NOTIFICATION, type, id, listener));
    }

    /**
     * A null listener is ignored. The listener receives notificationsData.getSortedList for the
     * type, called on the looper thread.
     */
    public void getNotificationsFromType(int type, @Nullable IGetTypeNotificationsCallback listener)
    {
        if(listener == null)
        {
            return;
        }

        messageHandler.sendMessage(messageHandler.obtainMessage(MessageType.GET_NOTIFICATIONS_FROM_TYPE, type, -1, listener));
    }

    /**
     * Only the first call queues RESTORE_NOTIFICATIONS. Later calls return at once, even while the
     * first is still running. The check and set share one lock, so two threads cannot both get
     * past the check.
     */
    public void startNotificationsRestoration(@NonNull INotificationsRestoreCallback restoreCallback)
    {
        synchronized(this)
        {
            if(restoreStarted)
            {
                return;
            }
            restoreStarted = true;

            messageHandler.sendMessage(
                    messageHandler.obtainMessage(
                            MessageType.RESTORE_NOTIFICATIONS,
                            restoreCallback
                    )
            );
        }
    }

    /**
     * Handles each MessageType on the looper thread. It returns true for every message, unknown
     * codes included, so the Handler never falls back to its own handleMessage.
     */
    @Override
    public final boolean handleMessage(@NonNull Message msg)
    {
        Logger.get().logDebug(TAG, "handleMessage", "msg=" + msg);

        switch(msg.what)
        {
            case MessageType.ADD_NOTIFICATION:
            {
                SimpleNotification notification = (SimpleNotification) msg.obj;
                // Drops a restored notification whose key has left restoredKeys since restoration
                // began, for example because a dismissal for that type and id ran first.
                if(!isValidRestoredNotification(notification))
                {
                    break;
                }
                showNotification(notification);
                break;
            }
            case MessageType.ADD_NOTIFICATION_WITH_VALIDATION:
            {
                //noinspection unchecked
                Pair<SimpleNotification, IValidator> data = (Pair<SimpleNotification, IValidator>) msg.obj;
                SimpleNotification notification = data.first;
                SimpleNotification oldNotification = notificationsData.get(notification.getType(), notification.getId());
                // The validator judges the notification currently stored, which is null when none
                // exists, not the incoming one. It is read before showNotification replaces the
                // stored copy.
                IValidator dismissValidator = data.second;
                if(!isValidRestoredNotification(notification))
                {
                    break;
                }

                // Checks if the notification can be processed
                if(dismissValidator.isValid(oldNotification))
                {
                    showNotification(notification);
                }
                else
                {
                    Logger.get().logDebug(TAG, "handleMessage", "ADD_NOTIFICATION_WITH_VALIDATION: Invalid notification=" + oldNotification);
                }
                break;
            }

            case MessageType.SELF_UPDATE_NOTIFICATION:
            {
                SimpleNotification data = (SimpleNotification) msg.obj;
                SimpleNotification notification = notificationsData.get(data.getType(), data.getId());
                // Identity check: only the exact instance still stored is re-shown. An update from
                // an instance that was replaced or removed is ignored.
                if(notification != data)
                {
                    break;
                }
                showNotification(notification);
                break;
            }
            case MessageType.SELF_DISMISS_NOTIFICATION:
            {
                SimpleNotification data = (SimpleNotification) msg.obj;
                SimpleNotification notification = notificationsData.get(data.getType(), data.getId());
                // Same identity check, so a timeout queued by an earlier instance cannot dismiss
                // the one that replaced it.
                if(notification != data)
                {
                    break;
                }
                dismissNotificationInternal(data.getType(), data.getId());
                break;
            }
            case MessageType.DISMISS_NOTIFICATION:
            {
                // Dismiss with a validator check
                if(msg.obj instanceof IValidator)
                {
                    IValidator validator = (IValidator) msg.obj;
                    SimpleNotification notification = notificationsData.get(msg.arg1, msg.arg2);

                    // With a validator, nothing happens when no notification is stored. Without
                    // one, dismissNotificationInternal still cancels the tag-and-id form.
                    if(notification == null)
                    {
                        break;
                    }

                    if(!validator.isValid(notification))
                    {
                        Logger.get().logDebug(TAG, "handleMessage", "DISMISS_NOTIFICATION: Invalid notification=" + notification);
                        break;
                    }
                }
                dismissNotificationInternal(msg.arg1, msg.arg2);
                break;
            }
            case MessageType.FORCE_DISMISS_NOTIFICATION:
            {
                forceDismiss(msg.arg1, msg.arg2);
                break;
            }
            case MessageType.DISMISS_NOTIFICATION_BY_TYPE:
            {
                dismissType(msg.arg1);
                break;
            }
            case MessageType.DISMISS_ALL_NOTIFICATION:
                dismissAll();
                break;
            case MessageType.DELETE_INTENT_NOTIFICATION:
            {
                // The user removed a single notification from the shade. The app's own delete
                // intent is forwarded, the restore entry is dropped, and the stored copy is
                // removed.
                Intent intent = (Intent) msg.obj;
                int type = msg.arg1;
                int id = msg.arg2;
                handlePendingIntent(intent);
                removeRestoreKey(type, id);
                SimpleNotification removedNotification = notificationsData.remove(type, id);
                if(removedNotification != null)
                {
                    // showNotification attaches only when isResumed is false, so the detach here
                    // pairs with that attach for a notification that is no longer stored.
                    if(removedNotification.isResumed())
                    {
                        removedNotification.detach();
                    }

                    // If the cluster notification does not have any notification dismiss the type
                    if(clusterTypes.contains(removedNotification.getType()) &&
                            notificationsData.count(removedNotification.getType()) == 0)
                    {
                        // The summary was posted with the type as its untagged id, so this cancels
                        // it once the last member is gone.
                        notificationManagerCompat.cancel(removedNotification.getType());
                    }
                    // Cancels with the same scheme used to post: the id alone for service-attached
                    // notifications, the type string as tag plus the id otherwise.
                    ForegroundManager.INSTANCE.remove(context, removedNotification.getId());
                    if(removedNotification.isAttachOnService())
                    {
                        notificationManagerCompat.cancel(removedNotification.getId());
                    } else
                    {
                        notificationManagerCompat.cancel(String.valueOf(removedNotification.getType()), removedNotification.getId());
                    }
                }
                break;
            }
            case MessageType.DELETE_INTENT_CLUSTERED_NOTIFICATION_TYPE:
            {
                int type = msg.arg1;
                Intent intent = (Intent) msg.obj;
                // These ids were captured when the summary was built, so the restore entry of each
                // is removed even if that notification is no longer stored.
                int[] clusterIds = intent.getIntArrayExtra("EXTRA_CLUSTER_IDS");
                handlePendingIntent(intent);
                for(int clusterId : clusterIds)
                {
                    removeRestoreKey(type, clusterId);
                }
                // removeType takes the whole bucket out of memory and returns it.
                SparseArray<SimpleNotification> values = notificationsData.removeType(type);
                // The bucket counts as a real cluster only for a clusterTypes type with at least
                // two members. In any other case it has still been removed from memory, but
                // nothing is detached or cancelled here.
                if(values != null && values.size() >= 2 && clusterTypes.contains(type))
                {
                    for(int i = 0; i < values.size(); i++)
                    {
                        SimpleNotification notification = values.valueAt(i);
                        if(notification.isResumed())
                        {
                            notification.detach();
                            // The restore key was usually removed by the ids loop above. This
                            // covers a member stored after the summary was built.
                            removeRestoreKey(notification);
                        }
                    }
                    notificationManagerCompat.cancel(type);
                }
                else
                {
                    Logger.get().logWarning(TAG, "handleMessage", "This is not a cluster notification");
                }
                break;
            }
            case MessageType.SINGLE_NOTIFICATION_CLICK:
                handleSingleClick(msg.arg1, msg.arg2, (Intent) msg.obj);
                break;
            case MessageType.CLUSTERED_NOTIFICATION_CLICK:
                handleClusteredClick(msg.arg1, (Intent) msg.obj);
                break;
            case MessageType.GET_NOTIFICATION:
            {
                // The callback runs on the looper thread and receives null when nothing is stored.
                SimpleNotification notification = notificationsData.get(msg.arg1, msg.arg2);
                ((IGetNotificationCallback) msg.obj).onNotification(notification);
                break;
            }
            case MessageType.GET_NOTIFICATIONS_FROM_TYPE:
            {
                List<SimpleNotification> notifications = notificationsData.getSortedList(msg.arg1);
                ((IGetTypeNotificationsCallback) msg.obj).onNotifications(notifications);
                break;
            }
            case MessageType.RESTORE_NOTIFICATIONS:
                Logger.get().logDebug(TAG, "handleMessage", "RESTORE_NOTIFICATIONS started");
                // Restoration blocks this thread until the callback answers, so no other message
                // is handled during it.
                restoreNotifications((INotificationsRestoreCallback) msg.obj);
                Logger.get().logDebug(TAG, "handleMessage", "RESTORE_NOTIFICATIONS completed");
                break;
        }

        return true;
    }

    /**
     * Notifications not marked as restored always pass. A restored one passes only while its
     * packed key is in restoredKeys: for type 3 and id 7 it passes until removeRestoreKey(3, 7)
     * runs or a re-show removes the key.
     */
    private boolean isValidRestoredNotification(@NonNull SimpleNotification notification)
    {
        boolean valid = true;
        if(notification.isRestoredNotification())
        {
            long mergedKey = Utils.pack(notification.getType(), notification.getId());
            if(!restoredKeys.contains(mergedKey))
            {
                valid = false;
                Logger.get().logDebug(TAG, "isValidRestoredNotification", "Restored notification not valid. " +
                        "notification=" + notification);
            }
        }
        return valid;
    }

    /**
     * Forwards the app's content intent first, then updates stored state. Only intents built below
     * API 31 reach this, since singleClickIntent returns the app's intent unchanged from 31 on.
     */
    private void handleSingleClick(int type, int id, @NonNull Intent intent)
    {
        // The auto-cancel value comes from the notification's builder flags, captured when the
        // intent was built.
        boolean autoCancel = intent.getBooleanExtra("EXTRA_AUTO_CANCEL", false);

        // If has a PendingIntent associated process it
        if(!handlePendingIntent(intent))
        {
            Logger.get().logDebug(TAG, "onSingleClick", "No pending intent!");
        }

        // When the stored state cannot handle the click but auto cancel was requested, the posted
        // notification is still cancelled using only data from the intent.
        if(!processSingleClick(type, id, autoCancel))
        {
            Logger.get().logWarning(TAG, "onSingleClick", "An error occur processing single click event." +
                    " AutoCancel=" + autoCancel);

            if(autoCancel)
            {
                cancelSingleNotification(type, id, intent);
            }
        }
    }

    /**
     * Fails when the type currently shows as a cluster (a clusterTypes type with more than one
     * stored), when nothing is stored, or when no handler accepts the notification. On success
     * with auto cancel, it dismisses through the normal path, which may rebuild the summary.
     */
    private boolean processSingleClick(int type, int id, boolean autoCancel)
    {
        // Check if it is a cluster notification and if there is more than 1 notification in the bucket
        if(clusterTypes.contains(type) && notificationsData.count(type) > 1)
        {
            Logger.get().logWarning(TAG, "onSingleClick", "type=" + type + " is a cluster notification, not single notification");
            return false;
        }

        SimpleNotification notification = notificationsData.get(type, id);

        // If there is no data since the notification was not found
        if(notification == null)
        {
            return false;
        }

        // The handler is only checked for existence, not called. A missing handler makes the click
        // count as failed.
        INotificationsHandler handler = findHandler(notification);
        if(handler == null)
        {
            return false;
        }

        // Dismiss the notification if requested auto cancel
        if(autoCancel)
        {
            dismissNotificationInternal(type, id);
        }
        return true;
    }

    /**
     * Used when stored state cannot explain a click. The cancel form comes from the stored copy
     * when one exists, and defaults to the tag-and-id form.
     */
    private void cancelSingleNotification(int type, int id, @NonNull Intent intent)
    {
        // Read from the intent instead of clusterTypes: the flag reflects what was true when the
        // notification was posted.
        boolean isClusterType = intent.getBooleanExtra("EXTRA_IS_CLUSTER_TYPE", false);

        // If no notifications remain for the cluster type, cancel the cluster notification
        if(isClusterType && notificationsData.count(type) == 0)
        {
            notificationManagerCompat.cancel(type);
        }

        // ForegroundManager is told about the id whether or not the notification is attached to a
        // service.
        ForegroundManager.INSTANCE.remove(context, id);
        SimpleNotification single = notificationsData.get(type, id);

        if(single != null && single.isAttachOnService())
        {
            notificationManagerCompat.cancel(id);
        }
        else
        {
            notificationManagerCompat.cancel(String.valueOf(type), id);
        }

        removeRestoreKey(type, id);
    }

    /**
     * Handles a tap on a summary. Like single clicks, only intents built below API 31 arrive here.
     */
    private void handleClusteredClick(int type, @NonNull Intent intent)
    {
        // If has a PendingIntent associated process it
        if(!handlePendingIntent(intent))
        {
            Logger.get().logDebug(TAG, "onClusteredClick", "No PendingIntent defined");
        }

        boolean autoCancel = intent.getBooleanExtra("EXTRA_AUTO_CANCEL", false);

        // On failure with auto cancel, the summary and the restore entry of every id captured in
        // the intent are removed. Stored notifications themselves are left as they are.
        if(!processClusteredClick(type, autoCancel))
        {
            Logger.get().logWarning(TAG, "onClusteredClick", "An error occur processing clustered click event." +
                    " AutoCancel=" + autoCancel);

            if(autoCancel)
            {
                // If the notification have no data associated dismiss the remaining cluster
                notificationManagerCompat.cancel(type);

                // And remove any remaining ids from the storage
                int[] clusterIds = intent.getIntArrayExtra("EXTRA_CLUSTER_IDS");
                for(int id : clusterIds)
                {
                    removeRestoreKey(type, id);
                }
            }
        }
    }

    /**
     * A cluster here means a clusterTypes type with at least two stored notifications. With auto
     * cancel, dismissType removes the whole bucket and every member's posted notification.
     */
    private boolean processClusteredClick(int type, boolean autoCancel)
    {
        // Check if it is a cluster notification
        if(clusterTypes.contains(type) && notificationsData.count(type) >= 2)
        {
            // The handler check uses only the first entry of the sorted list.
            List<SimpleNotification> notifications = notificationsData.getSortedList(type);
            SimpleNotification notification = notifications.get(0);
            INotificationsHandler handler = findHandler(notification);

            if(handler == null)
            {
                return false;
            }

            // If auto cancel then dismiss all the bucket type
            if(autoCancel)
            {
                dismissType(type);
            }
            return true;
        }
        else
        {
            Logger.get().logWarning(TAG, "onClusteredClick", "type=" + type + " is not a cluster notification");
            return false;
        }
    }

    /**
     * Returns true when a stored notification was removed and the display updated. Returns false
     * when nothing was stored (after still cancelling by tag and id), or when a cluster still has
     * members but no handler accepts the removed notification. forceDismiss relies on this result.
     */
    private boolean dismissNotificationInternal(int type, int id)
    {
        SimpleNotification notification = notificationsData.remove(type, id);

        if(notification == null)
        {
            // Nothing is stored, but the tag-and-id form is cancelled anyway. A notification
            // posted by id alone is not reached by this call.
            notificationManagerCompat.cancel(String.valueOf(type), id);
            return false;
        }
        else
        {
            if(notification.isResumed())
            {
                notification.detach();
                removeRestoreKey(notification);
            }

            // Other members of the same cluster type remain. With three stored and one dismissed,
            // two remain: the child is cancelled and the summary is rebuilt from the two. With
            // only one remaining, just the child is cancelled and the posted summary is left as it
            // is.
            if(clusterTypes.contains(type) && notificationsData.count(type) > 0)
            {
                SparseArray<SimpleNotification> notifications = notificationsData.getBucket(type);
                INotificationsHandler handler = findHandler(notification);

                if(handler == null)
                {
                    return false;
                }

                if(notifications.size() == 1)
                {
                    // Only one notification remains, so only the dismissed one is cancelled
                    notificationManagerCompat.cancel(String.valueOf(type), id);
                    return true;
                }
                else if(notifications.size() > 1)
                {
                    // Rebuild the cluster notification with the remaining notifications
                    notificationManagerCompat.cancel(String.valueOf(type), id);
                    List<SimpleNotification> sortedNotifications = notificationsData.getSortedList(type);
                    // Passing the first sorted entry as both the latest and the old notification
                    // makes them the same instance, so createClusteredNotification does not save
                    // it for restore again.
                    createClusteredNotification(sortedNotifications, sortedNotifications.get(0), sortedNotifications.get(0), handler);
                    return true;
                }
            }

            // Reached when the type is not clustered or no members remain. For a cluster type, the
            // summary is cancelled along with the child.
            if(clusterTypes.contains(type)) {
                notificationManagerCompat.cancel(type);
            }
            // The cancel form matches how createSingleNotification posted it: the id alone for
            // service-attached notifications, the tag and id otherwise.
            ForegroundManager.INSTANCE.remove(context, id);
            if(notification.isAttachOnService())
            {
                notificationManagerCompat.cancel(id);
            }
            else
            {
                notificationManagerCompat.cancel(String.valueOf(type), id);
            }
            return true;
        }
    }

    /**
     * Detaches each resumed notification and drops its restore entry, then empties memory and
     * cancels every notification the app has posted.
     */
    private void dismissAll()
    {
        SparseArray<SparseArray<SimpleNotification>> map = notificationsData.getMap();

        for(int i = 0; i < map.size(); i++)
        {
            SparseArray<SimpleNotification> notifications = map.valueAt(i);
            if(notifications != null)
            {
                for(int j = 0; j < notifications.size(); j++)
                {
                    SimpleNotification notification = notifications.valueAt(j);

                    if(notification.isResumed())
                    {
                        // Detach the notification and drop its restore entry
                        notification.detach();
                        removeRestoreKey(notification);
                    }
                }
            }
        }

        // Drop all stored notifications and cancel every displayed one
        notificationsData.clear();
        // cancelAll also removes summaries and service-attached notifications, so no per-item
        // cancels are needed.
        notificationManagerCompat.cancelAll();
    }

    /**
     * Takes the whole bucket out of memory. Each member is detached and loses its restore entry if
     * it is resumed, and is then cancelled with the scheme used to post it. For cluster types the
     * summary is cancelled last. A missing or empty bucket does nothing.
     */
    private void dismissType(int type)
    {
        SparseArray<SimpleNotification> notifications = notificationsData.removeType(type);
        if(notifications != null && notifications.size() > 0)
        {
            boolean isClusterType = clusterTypes.contains(type);
            for(int i = 0; i < notifications.size(); i++)
            {
                SimpleNotification notification = notifications.valueAt(i);
                if(notification.isResumed())
                {
                    // Detach the notification and drop its restore entry
                    notification.detach();
                    removeRestoreKey(notification);
                }
                // Tells ForegroundManager about every member's id, not only the service-attached
                // ones.
                ForegroundManager.INSTANCE.remove(context, notification.getId());
                if(notification.isAttachOnService())
                {
                    notificationManagerCompat.cancel(notification.getId());
                }
                else
                {
                    notificationManagerCompat.cancel(String.valueOf(notification.getType()), notification.getId());
                }
            }

            // The summary is cancelled even if the bucket held only one member and no summary was
            // ever posted.
            if(isClusterType)
            {
                notificationManagerCompat.cancel(type);
            }
        }
    }

    /**
     * Tries the normal path first. On false, it cancels the summary when the cluster type has no
     * stored members, then cancels the tag-and-id form. For type 5 and id 9 with nothing stored,
     * the internal call cancels tag "5" id 9 and returns false, and the steps here then run.
     */
    private void forceDismiss(int type, int id)
    {
        if(dismissNotificationInternal(type, id))
        {
            Logger.get().logDebug(TAG, "forceDismiss", "Notification dismissed normally.");
            return;
        }

        boolean isClusterType = clusterTypes.contains(type);

        // A false result can also mean that members remain but no handler was found. In that case
        // the count is nonzero and the summary stays.
        if(isClusterType && notificationsData.count(type) == 0)
        {
            notificationManagerCompat.cancel(type);
        }
        notificationManagerCompat.cancel(String.valueOf(type), id);

        Logger.get().logDebug(TAG, "forceDismiss", "Cancelled notification. Type: " + type + " Id: " + id
                + " isClusterType: " + isClusterType);
    }

    /**
     * Without a handler, nothing is stored or shown. The new instance is stored before the old one
     * is detached, receives the old one's state through updateWithOldNotification, and is attached
     * only afterwards, so the listener is bound to the stored instance.
     */
    private void showNotification(@NonNull SimpleNotification notification)
    {
        INotificationsHandler handler = findHandler(notification);

        if(handler == null)
        {
            return;
        }

        // Read before add replaces it. When a self-update re-shows the stored instance, old and
        // new are the same object, so it is neither detached nor saved again.
        SimpleNotification oldNotification = notificationsData.get(notification.getType(), notification.getId());
        notificationsData.add(notification);
        if(oldNotification != null && (oldNotification != notification) && oldNotification.isResumed())
        {
            oldNotification.detach();
        }
        notification.updateWithOldNotification(oldNotification);
        if(!notification.isResumed())
        {
            notification.attach(selfUpdateListener);
        }
        boolean isClusterType = clusterTypes.contains(notification.getType());

        // The count includes the notification just added: the second notification of a cluster
        // type posts the first summary.
        if(isClusterType && notificationsData.count(notification.getType()) > 1)
        {
            createClusteredNotification(notificationsData.getSortedList(notification.getType()), notification, oldNotification, handler);
        }
        // The child is posted in every case, cluster or not, with shouldAlert false.
        createSingleNotification(notification, oldNotification, handler, isClusterType, false);
    }

    /**
     * Builds the summary from the handler's builder. The group key is forced to the type string
     * and the summary flag is set, so the system groups it with children that
     * createSingleNotification posts under the same key.
     */
    private void createClusteredNotification(@NonNull List<SimpleNotification> notifications,
                                             @NonNull SimpleNotification latestUpdatedNotification,
                                             @Nullable SimpleNotification oldNotification, @NonNull INotificationsHandler handler)
    {
        NotificationCompat.Builder builder =
                handler.getClusteredNotification(notifications, latestUpdatedNotification, oldNotification)
                        .setGroup(Integer.toString(latestUpdatedNotification.getType()))
                        .setGroupSummary(true);

        // GROUP_ALERT_CHILDREN makes the summary itself silent and leaves alerting to the
        // children.
        builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN);

        // The small-icon check uses the first notification of the list, not the latest one.
        Notification clusteredNotification = buildNotification(notifications.get(0), builder);
        // Auto-cancel is read before it is cleared. Below API 31 the flag is removed, so a tap
        // does not cancel by itself and goes to the receiver instead; from 31 on, the flag and the
        // app's content intent are kept.
        boolean shouldAutoCancel = (clusteredNotification.flags & Notification.FLAG_AUTO_CANCEL) == Notification.FLAG_AUTO_CANCEL;

        if(!FragmentUtils.isAtLeastSdk(31))
        {
            clusteredNotification.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }

        // The ids follow the order of the given list. They become EXTRA_CLUSTER_IDS for both the
        // dismiss and the click intent.
        int[] ids = getIds(notifications);

        clusteredNotification.deleteIntent =
            clusteredDismissIntent(latestUpdatedNotification.getType(), ids, clusteredNotification.deleteIntent);
        clusteredNotification.contentIntent =
            clusteredClickIntent(latestUpdatedNotification.getType(),
                ids, shouldAutoCancel, clusteredNotification.contentIntent);

        // Skipped for rebuilds after a dismissal and for self-updates, where both arguments are
        // the same instance.
        if(latestUpdatedNotification != oldNotification)
        {
            saveForRestore(latestUpdatedNotification);
        }

        // The restore entry has already been written, so a summary with an unknown channel is not
        // posted but still has its entry saved.
        if(!isChannelValid(clusteredNotification))
        {
            Logger.get().logError(TAG, "createClusteredNotification", "Notification channel not valid for notification: " +
                    clusteredNotification.toString());
            return;
        }

        // Posted without a tag under the type as id, which is the form every cancel(type) call in
        // this class targets.
        notificationManagerCompat.notify(latestUpdatedNotification.getType(), clusteredNotification);
        scheduleTimeout(latestUpdatedNotification);
    }

    /**
     * Before API 26 there are no channels, so every notification passes. From 26 on, the
     * notification's channel id must name a channel that exists.
     */
    private boolean isChannelValid(@NonNull Notification notification)
    {
        boolean result = true;
        if(FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O))
        {
            String channelId = NotificationCompat.getChannelId(notification);
            NotificationChannel channel = systemNotificationManager.getNotificationChannel(channelId);
            result = channel != null;
        }
        return result;
    }

    /**
     * Posts one child of the type's group. Its delete intent is always wrapped, while its click
     * intent is wrapped only below API 31.
     */
    private void createSingleNotification(@NonNull SimpleNotification notification,
                                          @Nullable SimpleNotification oldNotification, @NonNull INotificationsHandler handler,
                                          boolean isClusterType, boolean shouldAlert) {
        NotificationCompat.Builder builder = handler.getNotification(notification, oldNotification)
                .setGroup(Integer.toString(notification.getType()));

        // GROUP_ALERT_SUMMARY would keep this child silent. The callers in this class pass false,
        // so the builder's alert behavior stays as the handler set it.
        if(shouldAlert)
        {
            builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
        }

        // From API 33 on, ongoing is set for notifications that are ongoing or attached to a
        // service, and cleared for the rest.
        if(FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.TIRAMISU))
        {
            builder.setOngoing(notification.isOngoing() || notification.isAttachOnService());
        }

        // Built before the flags and intents are changed, so the handler's own auto-cancel flag
        // and intents are read from the result.
        Notification singleNotification = buildNotification(notification, builder);

        boolean shouldAutoCancel = (singleNotification.flags & Notification.FLAG_AUTO_CANCEL) == Notification.FLAG_AUTO_CANCEL;

        if(!FragmentUtils.isAtLeastSdk(31))
        {
            singleNotification.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }

        singleNotification.deleteIntent = singleDismissIntent(notification.getType(), notification.getId(),
                                                              singleNotification.deleteIntent);
        singleNotification.contentIntent =
            singleClickIntent(notification.getType(), notification.getId(),
                shouldAutoCancel, isClusterType, singleNotification.contentIntent);

        if(notification != oldNotification)
        {
            saveForRestore(notification);
        }

        if(!isChannelValid(singleNotification))
        {
            Logger.get().logError(TAG, "createSingleNotification", "Notification channel not valid for notification: " +
                    singleNotification.toString());
            return;
        }

        // A service-attached notification is given to ForegroundManager first and then posted
        // without a tag under its id. This is why the cancel paths use cancel(id) for these and
        // cancel(tag, id) for the others.
        if(notification.isAttachOnService())
        {
            startForeground(notification.getId(), notification.getAttachOnForegroundServiceType(), singleNotification);
            notificationManagerCompat.notify(notification.getId(), singleNotification);
        }else
        {
            notificationManagerCompat.notify(String.valueOf(notification.getType()), notification.getId(), singleNotification);
        }

        scheduleTimeout(notification);
    }

    private void startForeground(int id, int type, @NonNull Notification notification)
    {
        ForegroundManager.INSTANCE.create(context, id, type, notification);
    }

    /**
     * From API 31 on, the app's content intent is returned unchanged. Below that, the tap becomes
     * a broadcast to NotificationReceiver carrying the type, id, auto-cancel, cluster flag and the
     * app's intent, the extras that onBroadcastReceived and handleSingleClick read.
     */
    private PendingIntent singleClickIntent(int type, int id, boolean autoCancel,
                                                   boolean isClusterType,
                                                   @Nullable PendingIntent pendingIntent)
    {
        if(FragmentUtils.isAtLeastSdk(31))
        {
            return pendingIntent;
        }

        // The tag is set as the intent's type, so intents for different notifications do not match
        // under Intent.filterEquals. Its hashCode is the request code. For type 2 and id 15 the
        // tag is "2:15".
        String tag = Integer.toString(type) + ':' + Integer.toString(id);

        Intent clickIntent = new Intent(context, NotificationReceiver.class);
        clickIntent.setAction("ACTION_SINGLE_NOTIFICATION_CLICK");
        clickIntent.setType(tag);
        clickIntent.putExtra("EXTRA_TYPE", type);
        clickIntent.putExtra("EXTRA_ID", id);
        clickIntent.putExtra("EXTRA_AUTO_CANCEL", autoCancel);
        clickIntent.putExtra("EXTRA_IS_CLUSTER_TYPE", isClusterType);
        if(pendingIntent != null)
        {
            clickIntent.putExtra("EXTRA_PENDING_INTENT", pendingIntent);
        }
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_CANCEL_CURRENT replaces any earlier broadcast with the same request code and
        // matching intent, so the newest extras are the ones delivered.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        flags = FragmentUtils.getPendingIntentFlags(flags, false);
        return PendingIntent.getBroadcast(context, tag.hashCode(), clickIntent, flags);
    }

    private PendingIntent clusteredClickIntent(int type, int[] ids, boolean autoCancel,
                                                      @Nullable PendingIntent pendingIntent)
    {
        if(FragmentUtils.isAtLeastSdk(31))
        {
            return pendingIntent;
        }

        // The tag is the type alone, so each type has one summary click intent, and every rebuild
        // replaces it with a fresh id list.
        String tag = Integer.toString(type);
        Intent clickIntent = new Intent(context, NotificationReceiver.class);
        clickIntent.setAction("ACTION_CLUSTERED_NOTIFICATION_CLICK");
        clickIntent.setType(tag);
        clickIntent.putExtra("EXTRA_TYPE", type);
        clickIntent.putExtra("EXTRA_AUTO_CANCEL", autoCancel);
        clickIntent.putExtra("EXTRA_CLUSTER_IDS", ids);
        if(pendingIntent != null)
        {
            clickIntent.putExtra("EXTRA_PENDING_INTENT", pendingIntent);
        }
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        flags = FragmentUtils.getPendingIntentFlags(flags, false);
        return PendingIntent.getBroadcast(context, tag.hashCode(), clickIntent, flags);
    }

    /**
     * Unlike the click intent, it is built on every API level, so a swipe on a single notification
     * reaches the receiver.
     */
    private PendingIntent singleDismissIntent(int type, int id, @Nullable PendingIntent pendingIntent)
    {
        String tag = Integer.toString(type) + ':' + Integer.toString(id);
        Intent deleteIntent = new Intent(context, NotificationReceiver.class);
        deleteIntent.setAction("ACTION_DISMISS_SINGLE");
        deleteIntent.setType(tag);
        deleteIntent.putExtra("EXTRA_TYPE", type);
        deleteIntent.putExtra("EXTRA_ID", id);
        if(pendingIntent != null)
        {
            deleteIntent.putExtra("EXTRA_PENDING_INTENT", pendingIntent);
        }
        deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        flags = FragmentUtils.getPendingIntentFlags(flags, false);
        return PendingIntent.getBroadcast(context, tag.hashCode(), deleteIntent, flags);
    }

    /**
     * A summary swipe delivers the type and the id list captured when the summary was built, which
     * DELETE_INTENT_CLUSTERED_NOTIFICATION_TYPE uses to clear restore entries.
     */
    private PendingIntent clusteredDismissIntent(int type, int[] ids, @Nullable PendingIntent pendingIntent)
    {
        String tag = Integer.toString(type);
        Intent deleteIntent = new Intent(context, NotificationReceiver.class);
        deleteIntent.setAction("ACTION_DISMISS_CLUSTERED");
        deleteIntent.setType(tag);
        deleteIntent.putExtra("EXTRA_TYPE", type);
        deleteIntent.putExtra("EXTRA_CLUSTER_IDS", ids);
        if(pendingIntent != null)
        {
            deleteIntent.putExtra("EXTRA_PENDING_INTENT", pendingIntent);
        }
        deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        flags = FragmentUtils.getPendingIntentFlags(flags, false);
        return PendingIntent.getBroadcast(context, tag.hashCode(), deleteIntent, flags);
    }

    /**
     * A positive timeout posts SELF_DISMISS for this exact instance after that many milliseconds.
     * If the instance has been replaced by then, the identity check in handleMessage drops the
     * message.
     */
    private void scheduleTimeout(@NonNull SimpleNotification notification)
    {
        if(notification.getTimeOut() > 0)
        {
            Message msg = messageHandler.obtainMessage(MessageType.SELF_DISMISS_NOTIFICATION, notification);
            messageHandler.sendMessageDelayed(msg, notification.getTimeOut());
        }
    }

    /**
     * Hides the right icon on the built notification's views only when the data asks to hide the
     * small icon.
     */
    private Notification buildNotification(@NonNull SimpleNotification data, @NonNull NotificationCompat.Builder builder)
    {
        Notification notification = builder.build();

        // If the user choose not to show the small icon the right_icon will be hidden
        if(!data.shouldShowSmallIcon())
        {
            hideRightIcon(notification);
        }
        return notification;
    }

    private void hideRightIcon(@NonNull Notification notification)
    {
        // The ids are looked up by name in the framework package at run time. getIdentifier
        // returns 0 for a name that does not exist, so nothing is hidden when right_icon is
        // missing.
        int rightIconId = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
        int groupRightIconId = context.getResources().getIdentifier("icon_group/right_icon", "id", android.R.class.getPackage().getName());

        if(rightIconId > 0)
        {
            // Normal mode right icon
            RemoteViews contentView = notification.contentView;
            // The normal view is changed only when a content intent is set. INVISIBLE keeps the
            // icon's layout space, unlike GONE.
            if(notification.contentIntent != null && contentView != null)
            {
                contentView.setViewVisibility(rightIconId, View.INVISIBLE);
                contentView.setViewVisibility(groupRightIconId, View.INVISIBLE);
            }

            // Head up mode right icon
            RemoteViews headUpContentView = notification.headsUpContentView;
            if(headUpContentView != null)
            {
                headUpContentView.setViewVisibility(rightIconId, View.INVISIBLE);
                headUpContentView.setViewVisibility(groupRightIconId, View.INVISIBLE);
            }

            // Big content mode right icon
            RemoteViews bigContentView = notification.bigContentView;
            if(bigContentView != null)
            {
                bigContentView.setViewVisibility(rightIconId, View.INVISIBLE);
                bigContentView.setViewVisibility(groupRightIconId, View.INVISIBLE);
            }
        }
    }

    /**
     * Returns true whenever the intent carried an app PendingIntent, even when sending it failed
     * because it had been cancelled. Returns false only when none was attached.
     */
    private boolean handlePendingIntent(@NonNull Intent intent)
    {
        PendingIntent pendingIntent = intent.getParcelableExtra("EXTRA_PENDING_INTENT");
        if(pendingIntent == null)
        {
            return false;
        }

        try
        {
            pendingIntent.send();
        }
        catch(PendingIntent.CanceledException e)
        {
            Logger.get().logWarning(TAG, "handlePendingIntent", "DELETE_INTENT_NOTIFICATION. PendingIntent CanceledException=" + e.toString());
        }
        return true;
    }

    /**
     * The first handler in list order whose canHandle accepts wins. When none does, an exception
     * is logged, not thrown, and null is returned; callers then skip their work.
     */
    private INotificationsHandler findHandler(@NonNull SimpleNotification notification)
    {
        for(INotificationsHandler handler : handlers)
        {
            if(handler.canHandle(notification))
            {
                return handler;
            }
        }

        Logger.get().logException(new IllegalStateException("No handler available for type=" + notification.getType()));
        return null;
    }

    /**
     * Keeps the list's order, e.g. notifications with ids 4, 9 and 2 give the array 4, 9, 2.
     */
    private int[] getIds(@NonNull List<SimpleNotification> notifications)
    {
        int[] ids = new int[notifications.size()];
        for(int i = 0; i < notifications.size(); i ++)
        {
            ids[i] = notifications.get(i).getId();
        }
        return ids;
    }

    /**
     * Takes every stored entry, then clears the whole file before anything is shown again. Only
     * entries saved again afterwards persist, and with a null callback all of them are simply
     * dropped.
     */
    private void restoreNotifications(@Nullable INotificationsRestoreCallback restoreCallback)
    {
        Map<String, ?> restoredNotificationsEntries = preferences.getAll();
        // apply writes in the background, and any later saveForRestore call goes into the now
        // empty file.
        preferences.edit().clear().apply();

        if(restoreCallback == null)
        {
            return;
        }

        ArrayList<NotificationToRestore> notificationsToRestore = new ArrayList<>(restoredNotificationsEntries.size());
        for(Map.Entry<String, ?> entry : restoredNotificationsEntries.entrySet())
        {
            Object value = entry.getValue();
            // Entries that are not strings or not valid JSON are skipped, and their data is
            // already gone from the file.
            if(!(value instanceof String))
            {
                continue;
            }

            JSONObject jsonObject;
            try
            {
                jsonObject = new JSONObject((String) value);
            }
            catch(JSONException e)
            {
                Logger.get().logWarning(TAG, "restoreNotifications","failed to parse json=" + e);
                continue;
            }

            // The key is the decimal form written by saveForRestore. getHigh and getLow give back
            // the type and id that Utils.pack merged into it.
            long mergedKey = Long.parseLong(entry.getKey());

            int type = Utils.getHigh(mergedKey);
            int id = Utils.getLow(mergedKey);
            // Added before the callback runs, so restored notifications that arrive later, through
            // the result or through createNotification, pass isValidRestoredNotification until a
            // dismissal or a re-show removes the key.
            restoredKeys.add(mergedKey);

            NotificationToRestore notificationToRestore =
                    new NotificationToRestore(
                            type,
                            id,
                            jsonObject);
            notificationsToRestore.add(notificationToRestore);
        }

        // Blocks the looper thread until the callback answers. A null or empty result ends
        // restoration with nothing shown.
        List<Pair<SimpleNotification, IValidator>> result =
                notifyRestoreAndWaitForResult(notificationsToRestore, restoreCallback);
        if(ListUtils2.isNullOrEmpty(result))
        {
            return;
        }

        restoreNotificationsIntoMemory(result);
    }

    /**
     * Works in two passes. First every accepted notification is stored, so counts and sorted lists
     * see the full set; then each one is shown, and a cluster type's summary is built with all
     * restored members.
     */
    private void restoreNotificationsIntoMemory(@NonNull List<Pair<SimpleNotification, IValidator>> result)
    {
        ArrayList<SimpleNotification> notifications = new ArrayList<>(result.size());
        for (Pair<SimpleNotification, IValidator> p : result)
        {
            SimpleNotification notification = p.first;
            // Null entries and restored notifications whose key was already removed are skipped.
            if (notification == null || !isValidRestoredNotification(notification))
            {
                continue;
            }

            IValidator validator = p.second;
            SimpleNotification oldNotification = notificationsData.get(notification.getType(), notification.getId());
            // A null validator accepts the notification. Otherwise the validator judges the copy
            // already stored, which is null when none exists.
            if(validator != null && !validator.isValid(oldNotification))
            {
                Logger.get().logDebug(TAG, "restoreNotificationsIntoMemory", "Invalid notification=" + oldNotification);
                continue;
            }
            notifications.add(notification);

            if (oldNotification != null && (oldNotification != notification) && oldNotification.isResumed())
            {
                oldNotification.detach();
            }
            notificationsData.add(notification);
            notification.updateWithOldNotification(oldNotification);
        }

        // Each instance is already stored, so showNotification treats it as its own old copy. It
        // is neither detached nor saved there, which is why saveForRestore is called explicitly
        // after it. Removing the key afterwards makes a later duplicate restored copy fail
        // isValidRestoredNotification.
        for (SimpleNotification notification : notifications)
        {
            showNotification(notification);
            long mergedKey = Utils.pack(notification.getType(), notification.getId());
            restoredKeys.remove(mergedKey);

            saveForRestore(notification);
        }
    }

    /**
     * A null JSON result means this notification is not persisted. Otherwise any earlier entry for
     * the same type and id is replaced.
     */
    private void saveForRestore(@NonNull SimpleNotification notification)
    {
        JSONObject jsonObject = notification.getJsonForRestore();
        if(jsonObject == null)
        {
            return;
        }

        // Merging both type & id to a single long
        long mergedKey = Utils.pack(notification.getType(), notification.getId());
        // The type and id are packed into one long, and its decimal text is the preference key
        // that restoreNotifications parses back with Long.parseLong.
        preferences.edit().putString(Long.toString(mergedKey), jsonObject.toString()).apply();
    }

    private void removeRestoreKey(@NonNull SimpleNotification notification)
    {
        removeRestoreKey(notification.getType(), notification.getId());
    }

    /**
     * Clears the key from both restoredKeys and the preferences, so the notification is neither
     * restored later nor accepted if a restored copy arrives.
     */
    private void removeRestoreKey(int type, int id)
    {
        long mergedKey = Utils.pack(type, id);
        restoredKeys.remove(mergedKey);
        // apply writes asynchronously, while the in-memory set above changes at once.
        preferences.edit().remove(Long.toString(mergedKey)).apply();
    }

    /**
     * The callback may answer synchronously or from another thread, but not through this
     * controller's queue, because the looper thread waits here until it answers.
     */
    @Nullable
    private List<Pair<SimpleNotification, IValidator>> notifyRestoreAndWaitForResult(@NonNull List<NotificationToRestore> notificationsToRestore,
                                                                                     @NonNull INotificationsRestoreCallback restoreCallback)
    {
        // A count of one: the first call to the callback's result lambda releases the wait.
        CountDownLatch latch = new CountDownLatch(1);
        StrongReference<List<Pair<SimpleNotification, IValidator>>> result = new StrongReference<>();

        restoreCallback.onNotificationToRestore(notificationsToRestore, notifications -> {
            result.set(notifications);
            latch.countDown();
        });

        try
        {
            // If the thread is interrupted, the wait ends early and the warning is logged.
            latch.await();
        }
        catch(InterruptedException e)
        {
            Logger.get().logWarning(TAG, "notifyRestoreAndWaitForResult", "error=" + e);
        }

        // Returns whatever the lambda stored, which is null if it was never called before an
        // interrupt.
        return result.get();
    }
}

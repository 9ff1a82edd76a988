/*
 * Reports failed edits and deletes of scheduled chat messages. onEdited and onDeleted act only
 * when success is false, and they request a dialog by id through the inherited showDialog. The
 * base class then calls onDialogAllowed or onDialogDismissed. onDialogAllowed shows a dialog with
 * a title, a message and one dismiss action on the current activity. onDialogDismissed posts a
 * notification with the same texts instead. The two dialog id strings tie each request to both
 * callbacks, and any other id is only logged. scheduleInit queues the task that subscribes this
 * object to the results.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.annotation.UiThread

import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.NotificationBroadcastReceiver
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.COMLibApp

class ChatScheduledMessagesDialogs(tag: String) : DeferredDialogNotifier(tag),
    ScheduledMessageListener {

    /**
     * The value is computed once, when the class is first loaded, from the clock truncated to Int,
     * so it can be negative.
     */
    companion object {
        // shared by all failure notifications of this run
        @JvmField
        val requestCode = System.currentTimeMillis().toInt()
    }

    /**
     * A successful edit is silent, and the request passes no bundle.
     */
    override fun onEdited(success: Boolean) {
        if (!success) {
            showDialog(null, "com.lanretix.android.cmail.CHAT_SCHEDULED_MESSAGES_EDIT_FAILED")
        }
    }

    override fun onDeleted(success: Boolean) {
        if (!success) {
            showDialog(null, "com.lanretix.android.cmail.CHAT_SCHEDULED_MESSAGES_DELETE_FAILED")
        }
    }

    fun scheduleInit() {
        // Deferred init scheduled as a priority 1 task under the tag: subscribes these dialogs to
        // the scheduled message delete and edit results.
        SettingAction.submitTask(WmcTask.TaskBuilder("$tag.init").apply {
            priority = 1
            runnable = DeferredActionRunnable2(this@ChatScheduledMessagesDialogs, 3)
        })
    }

    /**
     * Shows the dialog on whatever BaseActivity.currentActivity holds at that moment. The two
     * branches differ only in id and texts: the argument and extra bundles are empty and the input
     * list stays empty.
     */
    @UiThread
    override fun onDialogAllowed(bundle: Bundle?, dialogId: String) {
        when (dialogId) {
            "com.lanretix.android.cmail.CHAT_SCHEDULED_MESSAGES_EDIT_FAILED" -> {
                val activity = BaseActivity.currentActivity
                val arguments = TypedBundle(Bundle())
                val extras = TypedBundle(Bundle())
                val actions = ArrayList<WmcDialogAction>()
                val inputs = ArrayList<ChatOption>()
                val title = R.string.scheduled_messages_failed_edit_title.toString()
                val message = R.string.scheduled_messages_failed_edit.toString()
                // The single action uses the dialog's positive-button id and is labelled with the
                // dismiss text.
                val dismissAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                dismissAction.text = R.string.dialog_dismiss.toString()
                actions.add(dismissAction.build())
                WmcDialogHelper.showDialog(activity, WMCDialog("com.lanretix.android.cmail.CHAT_SCHEDULED_MESSAGES_EDIT_FAILED",
                    true, true, false, title, message, false, actions, inputs, arguments, extras, null, null))
            }
            "com.lanretix.android.cmail.CHAT_SCHEDULED_MESSAGES_DELETE_FAILED" -> {
                val activity = BaseActivity.currentActivity
                val arguments = TypedBundle(Bundle())
                val extras = TypedBundle(Bundle())
                val actions = ArrayList<WmcDialogAction>()
                val inputs = ArrayList<ChatOption>()
                val title = R.string.scheduled_messages_failed_delete_title.toString()
                val message = R.string.scheduled_messages_failed_delete.toString()
                val dismissAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                dismissAction.text = R.string.dialog_dismiss.toString()
                actions.add(dismissAction.build())
                WmcDialogHelper.showDialog(activity, WMCDialog("com.lanretix.android.cmail.CHAT_SCHEDULED_MESSAGES_DELETE_FAILED",
                    true, true, false, title, message, false, actions, inputs, arguments, extras, null, null))
            }
            else -> UiLog.error(tag, "showDialog", "Unexpected id=$dialogId")
        }
    }

    /**
     * Uses the same id mapping as onDialogAllowed. A new failure kind therefore needs an id sent
     * from onEdited or onDeleted and a branch in both callbacks.
     */
    override fun onDialogDismissed(bundle: Bundle?, dialogId: String) {
        when (dialogId) {
            "com.lanretix.android.cmail.CHAT_SCHEDULED_MESSAGES_EDIT_FAILED" ->
                showFailureNotification(R.string.scheduled_messages_failed_edit_title, R.string.scheduled_messages_failed_edit)
            "com.lanretix.android.cmail.CHAT_SCHEDULED_MESSAGES_DELETE_FAILED" ->
                showFailureNotification(R.string.scheduled_messages_failed_delete_title, R.string.scheduled_messages_failed_delete)
            else -> UiLog.error(tag, "showNotification", "Unexpected id=$dialogId")
        }
    }

    /**
     * Builds a notification of type 23 on the messages channel, with sound and vibration,
     * auto-cancel, alerts on updates and a dismiss action. Every call reuses the class-wide
     * requestCode, so all failure notifications carry that same code.
     */
    fun showFailureNotification(@StringRes titleId: Int, @StringRes messageId: Int) {
        val channelId = NotificationChannelUtils.getChannelIdForType(COMLibApp.getContext(), "MESSAGES_NOTIFICATION_CHANNEL")
        val notification = BaseNotification(23, requestCode, channelId)
        notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon))
        notification.setTitle(COMLibApp.getContext().getString(titleId))
        notification.setText(COMLibApp.getContext().getString(messageId))
        notification.sound = BaseNotification.NotificationSound.PLAY_SOUND_AND_VIBRATE
        notification.setAutoCancel(true)
        notification.setAlertOnUpdates(true)

        val dismissLabel = COMLibApp.getContext().getString(R.string.dialog_dismiss)
        val context: Context = COMLibApp.getContext()
        // The dismiss action broadcasts to NotificationBroadcastReceiver with the
        // "notification_dismiss" action, carrying this notification's id and type as extras.
        val intent = Intent(context, NotificationBroadcastReceiver::class.java)
        intent.action = "notification_dismiss"
        intent.putExtra("notification_dismiss_id", notification.id)
        intent.putExtra("notification_dismiss_id_status", notification.type)
        val flags = FragmentUtils.getPendingIntentFlags(134217728, false)
        // The PendingIntent request code comes from the clock at call time. Calls made in
        // different milliseconds therefore get different codes and do not share one PendingIntent.
        notification.addAction(dismissLabel,
            PendingIntent.getBroadcast(COMLibApp.getContext(), System.currentTimeMillis().toInt(), intent, flags),
            0
        )

        // The callback hands the data produced by createNotificationWithHistory back to
        // updateExistingNotification for this same notification.
        AppNotificationManager.createNotificationWithHistory(notification) { data ->
            AppNotificationManager.updateExistingNotification(notification, data)
        }
    }
}

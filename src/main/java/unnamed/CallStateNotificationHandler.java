/*
 * Turns call notifications into NotificationCompat builders. getNotification sets up one call's
 * notification, choosing service attachment, ongoing and timing behaviour from its call state.
 * getClusteredNotification folds a list of missed-call entries into one inbox-style summary whose
 * title and badge are the sum of their counts. Both finish through the base class's
 * applyAlertSettings and setContentIntentForType.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.notifications.NotificationBroadcastReceiver;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;
import com.calmetra.libs.notifications.INotificationsHandler;
import com.calmetra.libs.notifications.SimpleNotification;

import java.util.List;

public final class CallStateNotificationHandler extends BaseNotificationHandler implements INotificationsHandler {
	public final boolean canHandle(@NonNull SimpleNotification simpleNotification) {
		int notificationType = simpleNotification.getType();
		// Only types 1 to 4 are handled; 0, 5 or any other type is rejected.
		return notificationType == 1 || notificationType == 2 || notificationType == 3 || notificationType == 4;
	}

	@SuppressLint({"SwitchIntDef"})
	public final NotificationCompat.Builder getClusteredNotification(List<SimpleNotification> list, SimpleNotification oldNotification, SimpleNotification notification) {
		// The first entry supplies channel, icons, timestamp and the type that picks the content
		// intent. The list must be non-empty and hold only BaseCallNotification entries, or get(0)
		// or the cast throws.
		BaseCallNotification tRepresentation = (BaseCallNotification)list.get(0);

		NotificationCompat.Builder tBuilder = new NotificationCompat.Builder(COMLibApp.getContext(), tRepresentation.channelId).setOngoing(false).setLargeIcon(tRepresentation.getBigIcon()).setSmallIcon(tRepresentation.getSmallIconID()).setContentText(tRepresentation.getClusteredString()).setVibrate(new long[0]).setWhen(tRepresentation.getTimeStamp()).setShowWhen(false);
		NotificationUtils.setColorFromAttr(tBuilder, R.attr.notificationBackgroundMessageColor);
		NotificationCompat.InboxStyle tInbox = new NotificationCompat.InboxStyle();
		int totalCount = 0;

		for(int i = 0; i < list.size(); ++i) {
			// Only indices 0 to 5 get an inbox line, so at most six callers are listed, but every
			// entry's count is still summed; with eight entries, six lines show and all eight
			// counts add up.
			if (i <= 5) {
				BaseCallNotification tNotification = (BaseCallNotification)list.get(i);
				// The voice or video wording comes from the current notification, so each line
				// shows its own call type.
				String callToDisplay = COMLibApp.getContext().getString(tNotification.isVideo ? R.string.call_missed_call_video_full : R.string.call_missed_call_voice_full);
				String callObj = null;
				URI tUri = PeerUtils.toUri(tNotification.peer, false);
				int tSenderNumberUnread = 0;
				// Without a URI the unread count stays 0, and the plain line without a count is
				// used.
				if (tUri != null) {
					tSenderNumberUnread = COMLibApp.comLibCoreInstance().apis().history().getURIEntryTypeUnreadCount(tUri, 136);
				}

				// A caller with 3 unread entries of type 136 shows as bold "Title (3):"; with one
				// or zero unread it shows just "Title:".
				if (tSenderNumberUnread > 1) {
					callObj = String.valueOf(tNotification.getTitle());
					char[] rejectedSymbol = Character.toChars(10060);
					tInbox.addLine(Html.fromHtml("<b>" + callObj + " (" + tSenderNumberUnread + "):</b> " + new String(rejectedSymbol) + callToDisplay, 0));
				} else {
					callObj = String.valueOf(tNotification.getTitle());
					char[] rejectedSymbol = Character.toChars(10060);
					tInbox.addLine(Html.fromHtml("<b>" + callObj + ":</b> " + new String(rejectedSymbol) + callToDisplay, 0));
				}
			}

			int tNotificationsNumber = list.get(i).getNumber();
			totalCount += tNotificationsNumber;
		}

		// The summary line is the unread counter for entry type 136, followed by the summary
		// string formatted with the unread thread count for type 72.
		Object[] tInABoxArgs = new Object[]{String.valueOf(COMLibApp.comLibCoreInstance().apis().history().getThreadEntryTypeUnreadCount(72))};
		String tCallString = COMLibApp.comLibCoreInstance().apis().history().getEntryTypeUnreadCounter(136) + " " + COMLibApp.getContext().getString(R.string.call_missed_number_summary, tInABoxArgs);
		tInbox.setSummaryText(tCallString);
		tCallString = totalCount + " " + COMLibApp.getContext().getString(R.string.call_missed_number);
		tBuilder.setStyle(tInbox).setContentTitle(tCallString).setNumber(totalCount);
		this.applyAlertSettings(tBuilder, (BaseNotification)oldNotification, (BaseNotification)notification, tCallString);
		tBuilder.setSubText(Integer.toString(totalCount));
		// Only a first entry of type 2 gets the call-log intent and auto-cancel; other types leave
		// the builder without a content intent.
		if (tRepresentation.getType() == 2) {
			Intent tCallLogIntent = TypingNotificationHelper.getSharedInstance().createCallLogIntent(COMLibApp.getContext());
			this.setContentIntentForType(tRepresentation.getType(), tBuilder, tCallLogIntent);
			tBuilder.setAutoCancel(true);
		}

		return tBuilder;
	}

	@NonNull
	public final NotificationCompat.Builder getNotification(@NonNull SimpleNotification newNotification, @Nullable SimpleNotification oldNotification) {
		BaseCallNotification tNotification = (BaseCallNotification)newNotification;
		// Counts are merged before the builder reads getNumber below for the subtext and badge.
		this.mergeNumbers(newNotification, oldNotification);

		NotificationCompat.Builder tBuilder = new NotificationCompat.Builder(COMLibApp.getContext(), tNotification.channelId);
		// Backdating by the call duration makes the chronometer show elapsed time: 90 seconds
		// gives a start 90000 ms ago, so 90 seconds show as already elapsed.
		long tWhen = System.currentTimeMillis() - tNotification.durationSeconds * 1000;
		// Branches follow the enum's declaration order, so reordering the CallNotificationState
		// constants changes which case each state takes.
		switch(tNotification.callState.ordinal()) {
		case 0:
			Intent intent = new Intent(COMLibApp.getContext(), NotificationBroadcastReceiver.class);
			intent.setAction("notification_dismissed");
			int flags = FragmentUtils.getPendingIntentFlags(134217728, false);
			// The request code is the current time truncated to int, so each such notification
			// gets its own broadcast PendingIntent.
			tBuilder.setFullScreenIntent(PendingIntent.getBroadcast(COMLibApp.getContext(), (int)System.currentTimeMillis(), intent, flags), true);
			tNotification.setAttachOnService(true);
			tNotification.setAttachOnForegroundServiceType(2);
			break;
		case 1:
		case 5:
			tNotification.setAttachOnService(true);
			tNotification.setAttachOnForegroundServiceType(2);
			break;
		case 3:
		case 6:
		case 7:
			break;
		case 2:
			tBuilder.setOngoing(true).setOnlyAlertOnce(true);
			NotificationUtils.setColorFromAttr(tBuilder, R.attr.messageNotificationBackgroundColor);
			tNotification.setAttachOnService(true);
			tNotification.setAttachOnForegroundServiceType(2);
			break;
		case 4:
		case 9:
			// These states show the merged count as subtext and use the notification's own
			// timestamp instead of the duration-based start.
			tBuilder.setSubText(Integer.toString(tNotification.getNumber()));
			tWhen = newNotification.getTimeStamp();
			break;
		case 8:
		default:
			// Unknown states return the builder with only its channel set: no icon, title, actions
			// or alert settings.
			UiLog.debug("CallsNotificationHandlers", "getNotification", "Unknown notification state | state=" + tNotification.callState);
			return tBuilder;
		}

		// Held calls and conferences hide both the time and the chronometer; other states run the
		// chronometer only when durationSeconds is 0 or more.
		tBuilder.setSmallIcon(tNotification.getSmallIconID()).setLargeIcon(tNotification.getBigIcon()).setContentTitle(tNotification.getTitle()).setContentText(tNotification.getText()).setShowWhen(tNotification.callState != BaseCallNotification.CallNotificationState.HOLD_CALL_OR_CONFERENCE).setUsesChronometer(tNotification.callState != BaseCallNotification.CallNotificationState.HOLD_CALL_OR_CONFERENCE && tNotification.durationSeconds > -1).setWhen(tWhen).setNumber(tNotification.getNumber());
		NotificationUtils.setColorFromAttr(tBuilder, R.attr.notificationBackgroundCallColor);
		this.applyAlertSettings(tBuilder, (BaseNotification)newNotification, (BaseNotification)oldNotification, tNotification.getTicker());
		this.addActions(tBuilder, tNotification);
		Intent tIntent = tNotification.contentIntent;
		if (tIntent != null) {
			this.setContentIntentForType(tNotification.getType(), tBuilder, tIntent);
			// Ongoing notifications never auto-cancel, whatever isAutoCancel says.
			tBuilder.setAutoCancel(!tNotification.isOngoing() && tNotification.isAutoCancel());
		}

		tIntent = tNotification.fullScreenIntent;
		if (tIntent != null) {
			// The extra goes onto the notification's own intent object, and this full-screen
			// intent replaces any that the state switch set.
			tIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_OPEN_FROM_NOTIFICATION", true);
			int flags = FragmentUtils.getPendingIntentFlags(268435456, false);
			tBuilder.setFullScreenIntent(PendingIntent.getActivity(COMLibApp.getContext(), 0, tIntent, flags), true);
		}

		return tBuilder;
	}
}

/*
 * Receives group chat info for an incoming group message and builds that message's notification.
 * With valid info it renders mentions in the text and fills a GroupChatHistoryEntry with icon, tap
 * intent, sound, display delay and actions. The entry then goes to the notifier's interceptor, and
 * it is posted through AppNotificationManager only when there is no notifier or the interceptor
 * declines. Null info is only logged, and no notification is shown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.chats.ChatManager;
import com.lanretix.android.cmail.notifications.ChatNotificationUtils;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

public final class GroupChatNotifier implements ChatInfoListener {
	public final GroupChatMessage groupChatMessage;
	public final NotificationHandler notifier;
	public final NotificationPolicy.Decision updateMode;

	public GroupChatNotifier(GroupChatMessage message, NotificationHandler
		messageNotifier, NotificationPolicy.Decision updateMode) {
		groupChatMessage = message;
		notifier = messageNotifier;
		this.updateMode = updateMode;
	}

	@Override
	public final void onResult(GroupChatData groupChatData) {
		ChatManagerImpl chatManager = ChatManager.instance;
		if (groupChatData != null) {
			// Only the FORCE_UPDATE decision sets the flag passed to createCallNotification.
			boolean forceUpdate = updateMode == NotificationPolicy.Decision.FORCE_UPDATE;
			GroupChatMessage groupChatMessage1 = groupChatMessage;
			UiLog.debug("ChatManager", "showGroupChatMessageNotification", DebugStrings.groupChatMessageToString(groupChatMessage1));
			groupChatMessage1.getContent();
			ServiceFeatures.isChatbotMsgTechEnabled();
			String content = groupChatMessage1.getContent();
			boolean initialized = WmcApplication.initialized;
			Context context = COMLibApp.getContext();
			List<URI> taggedParticipants = groupChatMessage1.getTaggedParticipants();
			// A null tagged list becomes an empty one before mentions are replaced; the result is
			// kept as a plain String for the entry.
			String charSequence = MentionUtilsKt.replaceMentions(context,
				taggedParticipants == null ? new ArrayList<URI>(0) : taggedParticipants, content, true)
				.toString().toString();
			NotificationHandler notifier = this.notifier;
			URI participantUri = groupChatData.uri;
			groupChatMessage1.getId();
			Intent inCallIntent = NotificationUtils.getInCallIntent(groupChatData);
			// The entry is keyed by a hash of the group URI rather than by the message.
			GroupChatHistoryEntry entry = new GroupChatHistoryEntry(NotificationUtils.getUriHash(participantUri), groupChatData, groupChatMessage1, charSequence);
			// conversationUri holds the sender, not the group URI used for the key.
			entry.conversationUri = groupChatMessage1.getFrom();
			entry.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon));
			entry.contentIntent = inCallIntent;
			entry.sound = NotificationUtils.getNotificationSoundType();
			entry.setDisplayDelay(JunkDialogFactory.getDisplayDelay());
			ChatNotificationUtils.setupNotificationActions(entry);
			// Without a notifier, the silent-notification step and the interceptor are skipped and
			// the entry is posted directly.
			if (notifier != null) {
				boolean ready = WmcApplication.initialized;
				SilentNotificationHelper.applySilentNotification(COMLibApp.getContext(), entry, notifier);
				ArrayList<BaseCallNotification> arrayList = AppNotificationManager.pendingMissedCalls;
				ChatNotificationValidator completion = new ChatNotificationValidator(entry, participantUri);
				// True means the interceptor took the entry, with the validator as its completion,
				// so it is not posted here.
				if (notifier.interceptor.handleNotification(entry, completion)) {
					return;
				}
			}
			AppNotificationManager.createCallNotification(entry, participantUri, forceUpdate);
		} else {
			UiLog.error("ChatManager", "handleGroupChatMessageEvent.whenReady.getGroupChatInfo", "Invalid group chat info!");
		}
	}
}

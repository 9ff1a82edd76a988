/*
 * Selection listener that opens a newly ready group chat from a chat list fragment, passing on the
 * subject and message the chat was created with. A dismissal only logs.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.utils.DeviceUtils;

public final class GroupChatReadyCallback implements SelectionListener {
	public final BaseChatListFragment fragment;
	public final String subject;
	public final String message;

	public GroupChatReadyCallback(BaseChatListFragment fragment, String subject, String message) {
		this.fragment = fragment;
		this.subject = subject;
		this.message = message;
	}

	@Override
	public final void onItemSelected(GroupChatData groupChatData) {
		BaseChatListFragment baseChatListFragment = fragment;
		UiLog.debug(baseChatListFragment.logTag, "startGroupChat.onGroupChatReady", "id=" + groupChatData.id + ";uri=" + groupChatData.uri);
		// The group may become ready after the fragment is gone; in that case no activity is
		// started.
		if (!FragmentUtils.isFragmentAlive(baseChatListFragment)) {
			return;
		}
		IntentCreator intentCreator = TypingNotificationHelper.getSharedInstance();
		FragmentActivity activity = baseChatListFragment.getActivity();
		intentCreator.getClass();
		boolean isTablet = DeviceUtils.isTablet();
		// Tablets open the chat inside tab navigation, other devices the standalone chat screen.
		// Both get mode 0 and no chat id, with message passed before subject.
		baseChatListFragment.startActivity(isTablet
			? IntentCreator.createTabNavGroupChatIntent(activity, groupChatData, 0, null, message, subject)
			: IntentCreator.createGroupChatOpenIntent(activity, groupChatData, 0, null, message, subject));
	}

	@Override
	public final void onDismissed() {
		UiLog.debug(fragment.logTag, "startGroupChat.onGroupChatCreationCanceled", "Group chat creation canceled");
	}
}

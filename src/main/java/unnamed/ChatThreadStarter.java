/*
 * Runnable that opens a group chat screen from the hidden conversations fragment. It builds the
 * open intent through IntentCreator from the stored group info, mode and chat id, overrides two
 * extras, then starts the activity through the fragment.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.utils.DeviceUtils;

public final class ChatThreadStarter implements Runnable {
	public final int chatThreadMode;
	public final GroupChatData groupChatInfo;
	public final HiddenConversationsFragment fragment;
	public final String chatId;

	public ChatThreadStarter(HiddenConversationsFragment fragment, GroupChatData info, int chatThreadMode,
		String chatId) {
		this.fragment = fragment;
		groupChatInfo = info;
		this.chatThreadMode = chatThreadMode;
		this.chatId = chatId;
	}

	@Override
	public final void run() {
		Fragment fragment = this.fragment;
		fragment.getClass();
		IntentCreator intentCreator = TypingNotificationHelper.getSharedInstance();
		FragmentActivity activity = fragment.getActivity();
		intentCreator.getClass();
		Intent intent = IntentCreator.createGroupChatOpenIntent(activity, groupChatInfo, chatThreadMode, chatId, null, null);
		// These extras are written after the builder runs, so any thread-mode value the builder
		// stored under this key becomes 3, whatever chatThreadMode held. Dialog display is
		// requested only on tablets.
		intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_THREAD_MODE", 3);
		intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());
		fragment.startActivity(intent);
	}
}

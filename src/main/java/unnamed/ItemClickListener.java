package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dortatra.wcl.URI;

/**
 * actionType picks the action: 0 opens a group chat, 1 opens a link, and any other value opens a
 * smart chat. target and payload are cast to match.
 */
public final class ItemClickListener implements View.OnClickListener {
	public final int actionType;
	public final Object target;
	public final Object payload;

	public ItemClickListener(int actionType, Object target, Object payload) {
		this.actionType = actionType;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onClick(View clickedView) {
		switch (this.actionType) {
			case 0:
				((HashLinkAdapter) this.target).openGroupChat((GroupChatItem) this.payload, false);
				return;
			case 1:
				LinkMessageItem linkMessageItem = (LinkMessageItem) this.target;
				BaseChatFragment linkChatFragment = ChatUtils.getChatEntryFragment(linkMessageItem.owner, clickedView);
				// A link is opened only while the owning chat fragment is usable.
				if (FragmentUtils.isFragmentAlive(linkChatFragment)) {
					CustomTabsHelper linkHandler = linkChatFragment.getLinkHandler();
					Context context = linkChatFragment.requireContext();

					linkHandler.openUrl(context, (String) this.payload);
				}
				return;
			default:
				ChatListItemBinder binder = (ChatListItemBinder) this.target;

				IntentCreator intentCreator = TypingNotificationHelper.getSharedInstance();

				Fragment fragment = binder.fragment;
				Context context = fragment.getContext();

				URI uri = ((GroupChatItem) this.payload).uri;
				Intent intent = IntentCreator.createSmartChatIntent(context, uri);
				// Explicitly opens the chat without switching to the message tab.
				intent = intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", false);
				fragment.startActivity(intent);
		}
	}
}

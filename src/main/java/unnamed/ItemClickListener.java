package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dortatra.wcl.URI;

/**
 * actionType picks the action: 1 opens a link (target is the LinkMessageItem, payload its URL).
 * Kind 1 is the only one posted; the group chat (0) and smart chat kinds needed classes that are
 * not in this tree and were dropped.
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
			case 1:
				LinkMessageItem linkMessageItem = (LinkMessageItem) this.target;
				BaseChatFragment linkChatFragment = ChatUtils.getChatEntryFragment(linkMessageItem.chatFragment, clickedView);
				// A link is opened only while the owning chat fragment is usable.
				if (FragmentUtils.isFragmentAlive(linkChatFragment)) {
					CustomTabsHelper linkHandler = linkChatFragment.getLinkHandler();
					Context context = linkChatFragment.requireContext();

					linkHandler.openUrl(context, String.valueOf(this.payload));
				}
				return;
		}
	}
}

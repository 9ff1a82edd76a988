/*
 * Reacts to a capability update by closing the fetching dialog on the share fragment and then
 * showing the share result for the stored entry.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class CapabilityFetchListener implements ExtendedCallback {
	public final ShareWithChatListFragment chatView;
	public final ChatListEntryBase fetchAction;

	public CapabilityFetchListener(ShareWithChatListFragment chatView, ChatListEntryBase fetchAction) {
		this.chatView = chatView;
		this.fetchAction = fetchAction;
	}

	@Override
	public void onCapabilitiesUpdate(URI uri, boolean success) {
		final ShareWithChatListFragment fragment = chatView;
		WmcDialogHelper.dismissDialog(fragment, "com.lanretix.android.cmail.CHAT_FETCHING_CAPABILITIES");
		fragment.showShareResult(fetchAction);
	}
}

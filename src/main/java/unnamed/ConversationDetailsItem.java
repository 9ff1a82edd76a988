/*
 * Menu row for a conversation's mute state. Its description text comes from the registry's mute
 * value and finish timestamp for the URI, and a tap opens the unmute or the mute dialog.
 * onAttached and onReset bracket a single mute-state subscription, so the row can follow changes
 * while it is attached.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.URI;

public final class ConversationDetailsItem extends CustomRequest.MenuAction
{
	/**
	 * Non-null only between onAttached and onReset; the null check there stops a second attach
	 * from subscribing twice.
	 */
	public MuteNotificationListener subscription;
	public final boolean allowDirectOpen;
	public final ConversationId conversationId;
	public final boolean selectable;
	public final URI uri;
	
	public ConversationDetailsItem(URI paramURI, boolean paramBoolean1, ConversationId paramConversationId, boolean paramBoolean2)
	{
		this.uri = paramURI;
		this.allowDirectOpen = paramBoolean1;
		this.conversationId = paramConversationId;
		this.selectable = paramBoolean2;
	}
	
	@Override
	public final CharSequence getDescriptionText(@NonNull BaseSetting paramSettingItem)
	{
		ChatMuteManager localConversationInterface = ConversationRegistry.getInstance();
		URI localURI = uri;
		return ChatUtils.getMuteStatusText(localConversationInterface.getChatMuteValue(localURI, true), ConversationRegistry.getInstance().getChatMuteFinishTimestamp(localURI));
	}
	
	@Override
	public final void handle(ResultForwardingFragment paramResultForwardingFragment)
	{
		// Opens the unmute dialog only when direct open is allowed and the registry reports a
		// muted group chat; otherwise the mute dialog opens, tagged "conversation-details".
		if ((allowDirectOpen) && (ConversationRegistry.getInstance().isGroupChatMuted()))
			ChatUtils.showUnmuteDialog(paramResultForwardingFragment, uri); else
			ChatUtils.showMuteDialog(paramResultForwardingFragment, uri, "conversation-details");
	}
	
	@Override
	public final boolean isAvailable()
	{
		// Availability and visibility both follow the same flag.
		return selectable;
	}
	
	@Override
	public final boolean isShowable()
	{
		return selectable;
	}
	
	@Override
	public final void onAttached(ResultForwardingFragment paramResultForwardingFragment)
	{
		if (subscription != null)
			return;
		subscription = new MuteNotificationListener(this, paramResultForwardingFragment);
		ConversationRegistry.getInstance().subscribeChatMuteStateChanged(subscription);
	}
	
	@Override
	public final void onReset()
	{
		if (subscription == null)
			return;
		ConversationRegistry.getInstance().unsubscribeChatMuteStateChanged(subscription);
		// Cleared so that the next attach subscribes again.
		subscription = null;
	}
}

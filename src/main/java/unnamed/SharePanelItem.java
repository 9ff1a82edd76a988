/*
 * Menu action that shares a chatbot as a contact. Its title embeds the given text, and its
 * priority comes from the conversation's custom theme colour. Handling it marks the action shared,
 * which disables it, records the action, and then either opens sharing at once when the chatbot
 * has no icon or first loads the icon and continues in ShareIconLoadedCallback.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.ConversationId;

public final class SharePanelItem extends CustomRequest.MenuAction {
	public final Chatbot conversation;
	public final ConversationId conversationId;
	/**
	 * Set when handling starts, and isEnabled returns its negation.
	 */
	public boolean shared;
	public final String title;

	public SharePanelItem(Chatbot chatbot, String str, ConversationId conversationId) {
		this.conversation = chatbot;
		this.title = str;
		this.conversationId = conversationId;
	}

	@Override
	@NonNull
	public final String getTitleText(@NonNull Fragment fragment, @NonNull BaseSetting baseSetting) {
		return fragment.getString(R.string.chat_details_share_chatbot_title, this.title);
	}

	@Override
	public final int getPriority() {
		int color = ChatThemeManager.getChatTheme(this.conversationId).getCustomPrimaryColor();
		// A colour of 0 means no custom colour and is reported as -1.
		return color == 0 ? -1 : color;
	}

	@Override
	public final void handle(ResultForwardingFragment resultForwardingFragment) {
		this.shared = true;
		SessionHelper.INSTANCE.notifyChange(resultForwardingFragment, "chatbot_share_chatbot_contact");
		Chatbot chatbot = this.conversation;
		String icon = chatbot.getIcon();
		// With no icon there is nothing to load, so sharing opens directly and the action is
		// re-enabled at once.
		if (icon == null) {
			SessionHelper.INSTANCE.openShareChatbotContact(resultForwardingFragment, chatbot, null);
			this.shared = false;
			return;
		}
		WmcApplication wmcApplication = WmcApplication.instance;
		int dimensionPixelSize = wmcApplication.getResources().getDimensionPixelSize(R.dimen.toolbar_center_image_size);
		// The icon is requested as a square of the toolbar centre image size, and the callback
		// receives this item and the fragment.
		GlideUtils.loadImage(icon, dimensionPixelSize, dimensionPixelSize, 0L, new ShareIconLoadedCallback(this, resultForwardingFragment));
	}

	@Override
	public final boolean isEnabled() {
		return !this.shared;
	}
}

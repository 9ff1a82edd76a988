/*
 * Chat list item that renders a chatbot's profile header: name, optional nickname, subscriber
 * line, short message, description, avatar and an optional welcome image. bindViewHolder fills a
 * ChatbotHeaderBinding from the item field and hides each text view whose value is empty. It then
 * picks icon and text colours depending on whether the chat screen has a custom background.
 * Equality and hashing combine the base message's identity with the chatbot's service id, and the
 * item exposes no avatar view and no balloon.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.dortatra.wcl.HistoryEntry;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatbotHeaderItem extends BaseChatMessage {
	/**
	 * Must be set before bindViewHolder, equals or hashCode run, since all three dereference it.
	 */
	public Chatbot item;

	public ChatbotHeaderItem(Context context, BaseChatFragment baseChatFragment, HistoryEntry historyEntry) {
		super(context, baseChatFragment, historyEntry);
	}

	@Override
	public final void bindViewHolder(@NonNull ViewDataBinding viewDataBinding, int i) {
		ChatbotHeaderBinding headerBinding = (ChatbotHeaderBinding) viewDataBinding;
		this.binding = headerBinding;
		this.position = i;
		FontTextView nameView = headerBinding.nameView;
		Chatbot chatbot = this.item;
		ChatbotMessageHelper.bindStoreHeader(nameView, chatbot, 0);
		// 8 is View.GONE and 0 is View.VISIBLE, so an empty or null nickname removes the view from
		// the layout instead of leaving a blank line.
		boolean noNickname = TextUtils.isEmpty(chatbot.getNickname());
		FontTextView nicknameView = headerBinding.nicknameView;
		if (noNickname) {
			nicknameView.setVisibility(8);
		} else {
			nicknameView.setText(chatbot.getNickname());
			nicknameView.setVisibility(0);
		}
		FontTextView subscribersView = headerBinding.subscribersView;
		ChatbotMessageHelper.bindStoreDescription(subscribersView, chatbot);
		boolean noShortMessage = TextUtils.isEmpty(chatbot.getShortMessage());
		FontTextView shortMessageView = headerBinding.shortMessageView;
		if (noShortMessage) {
			shortMessageView.setVisibility(8);
		} else {
			shortMessageView.setText(chatbot.getShortMessage());
			shortMessageView.setVisibility(0);
		}
		boolean noDescription = TextUtils.isEmpty(chatbot.getDescription());
		FontTextView descriptionView = headerBinding.descriptionView;
		if (noDescription) {
			descriptionView.setVisibility(8);
		} else {
			descriptionView.setText(chatbot.getDescription());
			descriptionView.setVisibility(0);
		}
		// The avatar uses the chatbot's icon URL and a placeholder picked from its service id, and
		// the shared avatar drawer paints it into the header's avatar view.
		AvatarBuilder.AvatarBuilderConfig avatarBuilderConfig = new AvatarBuilder.AvatarBuilderConfig();
		avatarBuilderConfig.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style);
		avatarBuilderConfig.placeholderResId = AppRating.getChatbotAvatarResId(chatbot.getServiceId());
		avatarBuilderConfig.url = chatbot.getIcon();
		avatarBuilderConfig.imageView = headerBinding.avatarView;
		AvatarBuilder avatarBuilder = new AvatarBuilder(avatarBuilderConfig);
		SingletonProvider.getInstance().drawAvatar(avatarBuilder);
		boolean noWelcomeImage = TextUtils.isEmpty(chatbot.getWelcomeImage());
		OverlayImageView overlayImageView = headerBinding.welcomeImageView;
		if (noWelcomeImage) {
			overlayImageView.setVisibility(8);
		} else {
			overlayImageView.setOverlayVisibility(false);
			overlayImageView.setVisibility(0);
			// Integer.MIN_VALUE is Glide's original-size marker, so only the height is set, to the
			// toolbar cover height. lock() stops later changes to these options.
			RequestOptions options = new RequestOptions()
					.placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.storeStickerFeaturedPlaceholderIcon))
					.override(Integer.MIN_VALUE,
							(int) overlayImageView.getContext().getResources().getDimension(R.dimen.toolbar_cover_image_height))
					.lock();
			RequestBuilder loadStringUrl = Glide.with(overlayImageView.getContext()).load(chatbot.getWelcomeImage());
			loadStringUrl.apply(options);
			// The listener is attached before into() starts the load, so it is in place when the
			// image arrives.
			loadStringUrl.listener(new ImageReadyListener(overlayImageView, 0)).into(overlayImageView);
		}
		BaseChatFragment baseChatFragment = this.chatContext;
		// The subscribers icon and the name colour both switch on hasCustomBackground, while the
		// four remaining text views take their colour from getTextColor.
		subscribersView.setCompoundDrawablesWithIntrinsicBounds(baseChatFragment.hasCustomBackground ? AttributeManager.INSTANCE.getResourceId(R.attr.chatbotStoreSubscribersWithBackgroundIcon) : AttributeManager.INSTANCE.getResourceId(R.attr.chatbotStoreSubscribersIcon), 0, 0, 0);
		FontTextView headerView = headerBinding.nameView;
		Context context = headerView.getContext();
		headerView.setTextColor(ContextCompat.getColor(context, baseChatFragment.hasCustomBackground ? AttributeManager.INSTANCE.getResourceId(R.attr.chatTextColorWithBackground) : AttributeManager.INSTANCE.getResourceId(R.attr.chatbotHeaderColorNormal)));
		nicknameView.setTextColor(getTextColor(context));
		shortMessageView.setTextColor(getTextColor(context));
		descriptionView.setTextColor(getTextColor(context));
		subscribersView.setTextColor(getTextColor(context));
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj != null && ChatbotHeaderItem.class == obj.getClass()) {
			// Only the exact same class can be equal, so subclasses never match. The service id is
			// compared with equals, so a null id on this item throws.
			return super.equals(obj) && this.item.getServiceId().equals(((ChatbotHeaderItem) obj).item.getServiceId());
		}
		return false;
	}

	@Override
	@Nullable
	public final ImageView getAvatarView() {
		return null;
	}

	@Override
	@Nullable
	public final View getBalloonView(@NonNull MotionEvent motionEvent) {
		return null;
	}

	@Override
	public final int getLayoutResId() {
		return 100;
	}

	@Override
	public final int hashCode() {
		// Follows equals: the same base hash and service id always give the same value.
		return this.item.getServiceId().hashCode() + (super.hashCode() * 31);
	}

	@Override
	public final boolean supportsBalloon() {
		return false;
	}
}

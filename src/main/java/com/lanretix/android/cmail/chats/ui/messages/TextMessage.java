/*
 * Renders one chat message as a text balloon in the emoji outgoing layout. bindViewHolder first
 * stores the binding and position in inherited fields. It then passes the message content through
 * CountryFlagMapper, styles the balloon, and fills the time, status, SIM, megaphone and
 * read-receipt views. A click dispatcher is attached only when an emoji is detected in the
 * content, and the chat context's media state is asked for extra media for that content.
 * getBalloonView and getAvatarView read the stored binding, so both return null until
 * bindViewHolder has run once.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import unnamed.BaseChatFragment;
import unnamed.ChatMessageEmojisOutgoingBinding;
import unnamed.CountryFlagMapper;
import unnamed.ItemViewType;
import unnamed.StatusCodes;
import unnamed.DispatchClickListener;

public final class TextMessage extends BaseChatMessage {

    public TextMessage(Context context, BaseChatFragment chatFragment, HistoryEntry historyEntry) {
        super(context, chatFragment, historyEntry);
    }

    @Override
    @ItemViewType
    public int getLayoutResId() {
        return 34;
    }

    @Override
    public void bindViewHolder(@NonNull ViewDataBinding binding, int position) {
        // The cast assumes the adapter inflated the ChatMessageEmojisOutgoingBinding layout; any
        // other binding type throws ClassCastException here. Keeping it in the field lets
        // getBalloonView and getAvatarView reach these views after binding.
        ChatMessageEmojisOutgoingBinding balloonBinding = (ChatMessageEmojisOutgoingBinding) binding;
        this.binding = balloonBinding;
        this.position = position;

        // The entry must be a HistoryEntryData carrying a ChatMessage, or the casts fail before
        // anything is drawn.
        ChatMessage chatMessage = (ChatMessage) ((HistoryEntryData) historyEntry).getData();
        String emojiContent = CountryFlagMapper.replaceMappedChars(chatMessage.getContent()).toString();

        //Balloon view
        balloonBinding.timeView.setText(emojiContent);
        FontTextView msgTextView = balloonBinding.timeView;
        // getDimension already returns pixels, so the unit is given as COMPLEX_UNIT_PX; the
        // default unit would apply the font scale a second time.
        msgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgTextView.getContext().getResources().getDimension(R.dimen.text_font_size_micro));

        RelativeLayout container = balloonBinding.container;
        // The container effects are reset before the balloon masks and padding are applied, so
        // each bind starts from the same base.
        resetViewEffects(container);
        ChatMessageBalloonView chatMessageBalloonView = balloonBinding.balloonView;
        applyMaskIdAlt(chatMessageBalloonView);
        applySelectedMaskColor(chatMessageBalloonView, position);
        applyMaskOverlay(chatMessageBalloonView, position);
        applyTopPadding(container);

        String formattedTime = formatChatTimestamp(chatMessage);

        if (historyEntry != null) {
            historyEntry.getHistoryId();
        }
        balloonBinding.subtitleView.setVisibility(View.GONE);
        bindTextAndStatus(balloonBinding.statusView, formattedTime);

        int stateReasonCode = StatusCodes.stateReasonCode(chatMessage.getStateReason());
        // One resendAllowed value feeds both the SIM icon and the status icon, so the two always
        // agree.
        boolean resendAllowed = isResendAllowed(chatMessage.getPeer(), stateReasonCode);

        bindSimIcon(balloonBinding.iconView, chatMessage.getPeer(), resendAllowed);

        // Group messages take their status from groupMessageCode; every other ChatMessage uses
        // chatMessageCode.
        int statusCode = (chatMessage instanceof GroupChatMessage) ?
                StatusCodes.groupMessageCode((GroupChatMessage) chatMessage) :
                StatusCodes.chatMessageCode(chatMessage);

        URI peer = chatMessage.getPeer();

        bindStatusIcon(balloonBinding.lottieView, statusCode, peer, resendAllowed);
        bindMegaphoneIcon(balloonBinding.imageView);

        bindGestureDetector(chatMessageBalloonView);

        bindReadReceipt(chatMessage, balloonBinding.titleView);

        //Emoji click listener (fullscreen sticker, as the incoming EmojiItem)
        emojiContent = CountryFlagMapper.replaceMappedChars(chatMessage.getContent()).toString();
        // A negative index means no emoji was found. The listener is cleared so that a recycled
        // view does not keep a previous message's link handler.
        if (CountryFlagMapper.emojiDetector.indexOfEmoji(emojiContent) < 0) {
            msgTextView.setOnClickListener(null);
        } else {
            // The listener gets this item and the mapped content, so a tap dispatches on the same
            // text that is shown.
            msgTextView.setOnClickListener(new DispatchClickListener(this, emojiContent, 0));
        }

        applyGroupMask(chatMessageBalloonView);

        // Runs after all view binding, with the mapped content rather than the raw message text.
        chatContext.mediaState.requestExtraMediaForContent(historyEntry, emojiContent);
    }

    @Nullable
    @Override
    public View getBalloonView(@NonNull MotionEvent event) {
        ChatMessageEmojisOutgoingBinding balloonBinding = (ChatMessageEmojisOutgoingBinding) binding;
        return balloonBinding == null ? null : balloonBinding.balloonView;
    }

    @Override
    @UiThread
    public void applyMaskIdAlt(@NonNull ChatMessageBalloonView balloonView) {
        super.applyMaskIdAlt(balloonView);
        // Calls the base mask setup first, then turns off mask painting for this balloon;
        // bindViewHolder reaches this through its own call.
        balloonView.setPaintMask(false);
    }

    @Nullable
    @Override
    @ItemViewType
    public ImageView getAvatarView() {
        ChatMessageEmojisOutgoingBinding balloonBinding = (ChatMessageEmojisOutgoingBinding) binding;
        // The avatar slot is the same lottie view that bindStatusIcon fills with the status icon.
        return balloonBinding == null ? null : balloonBinding.lottieView;
    }
}

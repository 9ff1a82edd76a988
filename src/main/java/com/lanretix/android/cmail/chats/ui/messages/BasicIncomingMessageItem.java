/*
 * Binds an incoming chat row that uses ChatBubbleBinding: the link-preview container, balloon
 * masks, timestamp, SIM and status icons, and the message body. bindViewHolder does the full bind,
 * but once isAllLinksLoaded reports true it hides the time and metadata views and stops early.
 * onPartialUpdate redoes only the preview, mask and status-icon steps, and only when the payload
 * list holds the integer 1. The view getters read the binding held by the base class and return
 * null while none is attached.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.Collections;
import java.util.List;

import unnamed.StatusCodes;
import unnamed.LinkPreviewMessage;
import unnamed.ItemViewType;
import unnamed.HistoryEntryUtils;
import unnamed.LinkPressMovementMethod;
import unnamed.TechUtils;
import unnamed.BaseChatFragment;
import unnamed.ChatMessageTextViewModel;
import unnamed.ChatBubbleBinding;

/**
 * Every bind casts the raw binding to ChatBubbleBinding, so passing a binding for another layout
 * throws ClassCastException.
 */
public final class BasicIncomingMessageItem extends LinkPreviewMessage<ViewDataBinding> {

    @Override
    @ItemViewType
    public final int getLayoutResId() {
        // View type 1, which differs from the 0 returned by TextIncomingMessageItem.
        return 1;
    }

    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding rawBinding, int position) {
        ChatBubbleBinding binding = (ChatBubbleBinding) rawBinding;
        // The base bind runs before any of this row's own views are touched.
        super.bindViewHolder(binding, position);
        ChatMessage message = getChatMessage();

        ChatMessageTextViewModel textVm = binding.topBarBinding;

        bindTapToPreview(textVm.balloonView, textVm.iconView, textVm.textView, binding.simInfoText);

        RelativeLayout content = binding.contentLayout;
        // Effects are reset before padding and masks are applied, because a recycled holder may
        // still carry state from an earlier row.
        BaseChatMessage.resetViewEffects(content);

        // An empty payload list marks a full bind; onPartialUpdate passes its own payloads here
        // instead.
        fillPreviewContainer(binding.wrapperLayout, binding.infoContainer, position, Collections.emptyList());
        applyTopPadding(content);
        final ChatMessageBalloonView balloonView = binding.balloonView;
        applyMaskIdAlt(balloonView);
        applyGroupMask(balloonView);

        final View metadataLayout = binding.timeLayout;
        final FontTextView timeLabel = binding.messageText;
        // When all links are loaded the bind ends here, so the timestamp, icons, gesture detector,
        // read receipt and message text are not rebound.
        if (isAllLinksLoaded()) {
            metadataLayout.setVisibility(View.GONE);
            timeLabel.setVisibility(View.GONE);
            return;
        }

        // Both views must be made visible again, because a reused holder may have had them set
        // GONE by the early return above.
        metadataLayout.setVisibility(View.VISIBLE);
        timeLabel.setVisibility(View.VISIBLE);

        applySelectedMaskColor(balloonView, position);

        String timeStr = formatChatTimestamp(message);

        HistoryEntry historyEntry = this.historyEntry;
        if (historyEntry != null) {
            historyEntry.getHistoryId();
        }

        // binding.statusText is always hidden in this layout.
        binding.statusText.setVisibility(View.GONE);

        // Despite the variable name, this is binding.timeText, and it receives the formatted
        // timestamp.
        TextView statusText = binding.timeText;
        bindTextAndStatus(statusText, timeStr);

        URI peer = message.getPeer();
        // isResendAllowed is computed once and shared by the SIM icon and the status icon, so the
        // two always get the same value.
        boolean isResendAllowed = BaseChatMessage.isResendAllowed(peer,
                StatusCodes.stateReasonCode(message.getStateReason()));

        bindSimIcon(binding.iconView, peer, isResendAllowed);

        // A group message takes its code from groupMessageCode and any other message from
        // chatMessageCode; onPartialUpdate repeats the same choice.
        int statusCode = message instanceof GroupChatMessage
                ? StatusCodes.groupMessageCode((GroupChatMessage) message)
                : StatusCodes.chatMessageCode(message);
        bindStatusIcon(binding.lottieView, statusCode, peer, isResendAllowed);

        bindMegaphoneIcon(binding.imageView);
        bindGestureDetector(balloonView);
        bindReadReceipt(message, timeLabel);

        // Here getMessageText gets false as its last argument, whereas TextIncomingMessageItem
        // passes chatContext.actionPending.
        CharSequence originalText = HistoryEntryUtils.getDisplayText(this.historyEntry, message);
        CharSequence processedText = getMessageText(
                binding.simInfoText.getContext(),
                originalText,
                message.getIncoming(),
                message.getTech(),
                message.getContenttype(),
                false
        );

        FontTextView messageText = binding.simInfoText;
        // The order is text first, then the movement method, then addToLinkTracker, all on the
        // same view.
        messageText.setText(highlightText(processedText));
        messageText.setMovementMethod(LinkPressMovementMethod.getInstance());

        addToLinkTracker(messageText);
    }

    @Override
    public final boolean onPartialUpdate(@NonNull ViewDataBinding rawBinding, int position, @NonNull List<?> payloads) {
        ChatBubbleBinding binding = (ChatBubbleBinding) rawBinding;
        boolean result = false;

        // contains(1) autoboxes to Integer 1, so a Long 1 or any other payload does not match, and
        // the method then returns false without touching the views.
        if (payloads.contains(1)) {
            ChatMessage message = getChatMessage();
            // The payload list is passed on through an unchecked cast.
            fillPreviewContainer(binding.wrapperLayout, binding.infoContainer, position, (List<Object>) payloads);

            ChatMessageBalloonView balloonView = binding.balloonView;
            applyMaskIdAlt(balloonView);
            applyGroupMask(balloonView);

            // The timestamp and message text are not refreshed here, only the mask color and
            // status icon, and only while links are still loading.
            if (!isAllLinksLoaded()) {
                URI peer = message.getPeer();
                boolean isResendAllowed = BaseChatMessage.isResendAllowed(peer,
                        StatusCodes.stateReasonCode(message.getStateReason()));

                applySelectedMaskColor(balloonView, position);

                int statusCode = message instanceof GroupChatMessage
                        ? StatusCodes.groupMessageCode((GroupChatMessage) message)
                        : StatusCodes.chatMessageCode(message);
                bindStatusIcon(binding.lottieView, statusCode, peer, isResendAllowed);
            }
            result = true;
        }
        return result;
    }

    /**
     * Ignores hasLinks, tech and the flag and returns the text unchanged, so this row never
     * substitutes cached text the way TextIncomingMessageItem does.
     */
    @Override
    @NonNull
    public final CharSequence getFallbackText(@NonNull CharSequence originalText, boolean hasLinks, int tech, boolean isMessage) {
        return originalText;
    }

    /**
     * For a group entry the URI is the sender from getFrom, and otherwise the peer. Both branches
     * cast historyEntry to HistoryEntryData and its data to the message type, so an entry of
     * another class throws ClassCastException.
     */
    @Override
    @NonNull
    public final URI createUri() {
        URI contactUri;
        if (historyEntry.isGC()) {
            GroupChatMessage groupMessage = (GroupChatMessage) ((HistoryEntryData) historyEntry).getData();
            contactUri = groupMessage.getFrom();
        } else {
            ChatMessage chatMessage = (ChatMessage) ((HistoryEntryData) historyEntry).getData();
            contactUri = chatMessage.getPeer();
        }
        return contactUri;
    }

    /**
     * Allowed only when TechUtils.isSupportedTech accepts the tech of the group or one-to-one
     * message, chosen the same way as in createUri.
     */
    @Override
    public final boolean isTapToPreviewAllowed() {
        boolean allowed;
        if (historyEntry.isGC()) {
            GroupChatMessage groupMessage = (GroupChatMessage) ((HistoryEntryData) historyEntry).getData();
            allowed = TechUtils.isSupportedTech(groupMessage.getTech());
        } else {
            ChatMessage chatMessage = (ChatMessage) ((HistoryEntryData) historyEntry).getData();
            allowed = TechUtils.isSupportedTech(chatMessage.getTech());
        }
        return allowed;
    }


    /**
     * The event is not used; the balloon is returned whenever a binding is attached.
     */
    @Nullable
    @Override
    public final View getBalloonView(@NonNull MotionEvent event) {
        ChatBubbleBinding binding = (ChatBubbleBinding) this.binding;
        if (binding == null) {
            return null;
        }
        return binding.balloonView;
    }

    @Nullable
    @Override
    public final TextView getMessageTextView() {
        ChatBubbleBinding binding = (ChatBubbleBinding) this.binding;
        if (binding == null) {
            return null;
        }
        return binding.simInfoText;
    }

    /**
     * Returns the wrapper layout only when a binding is attached and isTouchInPreview accepts the
     * event.
     */
    @Nullable
    @Override
    public final ViewGroup getTouchParent(@NonNull MotionEvent event) {
        ChatBubbleBinding binding = (ChatBubbleBinding) this.binding;
        if (binding == null) {
            return null;
        }
        if (!isTouchInPreview(event)) {
            return null;
        }
        return binding.wrapperLayout;
    }

    @Nullable
    @Override
    @ItemViewType
    public final ImageView getAvatarView() {
        ChatBubbleBinding binding = (ChatBubbleBinding) this.binding;
        if (binding == null) {
            return null;
        }
        // binding.lottieView is the status icon view bound by bindStatusIcon.
        return binding.lottieView;
    }

    /**
     * Unlike TextIncomingMessageItem, this constructor sets no logTag and does not call loadLinks.
     */
    public BasicIncomingMessageItem(Context context, BaseChatFragment chatFragment, HistoryEntry historyEntry) {
        super(context, chatFragment, historyEntry);
    }
}

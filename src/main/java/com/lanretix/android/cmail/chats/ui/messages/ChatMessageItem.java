/*
 * Binds a chat message that carries a video link into an image row. It sets the timestamp, the
 * status and megaphone icons, and a thumbnail preview loaded with Glide from the video id
 * extracted from the message content. It then chooses between a progress wheel and a resend
 * control on avatarView, checking the blocklist first, then timeout, then the message state.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.blacklist.BlackListManager;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.ProgressWheel;

import unnamed.BaseChatFragment;
import unnamed.BlackListChecker;
import unnamed.ImageBinding;
import unnamed.ImageRequests;
import unnamed.ItemViewType;
import unnamed.ResendMessageClickListener;
import unnamed.StatusCodes;
import unnamed.UiLog;
import unnamed.IntentLauncher;
import unnamed.YoutubeClickListener;

public final class ChatMessageItem extends BaseChatMessage {

    public ChatMessageItem(Context context, BaseChatFragment chatContext, HistoryEntry historyEntry) {
        super(context, chatContext, historyEntry);
    }

    @Override
    @ItemViewType
    public int getLayoutResId() {
        return 26;
    }

    @Override
    public void bindViewHolder(@NonNull ViewDataBinding viewDataBinding, int position) {
        // The cast assumes the layout selected by getLayoutResId; the entry must wrap a
        // ChatMessage.
        ImageBinding binding = (ImageBinding) viewDataBinding;
        this.binding = binding;
        this.position = position;
        ChatMessage message = (ChatMessage) ((HistoryEntryData) historyEntry).getData();

        BaseChatMessage.resetViewEffects(binding.contentLayout);
        applyTopPadding(binding.contentLayout);

        ChatMessageBalloonView balloonView = binding.messageBalloon;
        applyMaskIdAlt(balloonView);
        applyMaskOverlay(balloonView, position);

        // These states are shown with the state code 12
        int chatState = StatusCodes.chatMessageCode(message);
        // Codes 11, 13 and 0 are collapsed into 12 before the status icon is bound. For example, a
        // message whose code is 13 is drawn as 12, while any other code passes through unchanged.
        if (chatState == 11 || chatState == 13 || chatState == 0) {
            chatState = 12;
        }

        // Set the time text
        bindTextAndStatus(binding.captionText, formatChatTimestamp(message));

        // Check whether a resend is allowed for this peer and state reason
        boolean allowResend = BaseChatMessage.isResendAllowed(message.getPeer(), StatusCodes.stateReasonCode(message.getStateReason()));
        bindSimIcon(binding.thumbnailView, message.getPeer(), allowResend);
        bindStatusIcon(binding.lottieAnimation, chatState, message.getPeer(), allowResend);
        bindMegaphoneIcon(binding.statusIcon);
        bindReadReceipt(message, binding.timeText);

        // Load the youtube video thumbnail into the preview
        OverlayImageView previewView = binding.overlayImage;
        RequestManager requestManager = Glide.with(previewView);
        // Any pending Glide request for this view is cancelled and the old image and listener
        // cleared first. This prevents a recycled row from showing or opening the previous
        // message's preview, or receiving a late load meant for it.
        requestManager.clear(previewView);
        previewView.setImageDrawable(null);
        previewView.setOnClickListener(null);
        String content = message.getContent();
        // When there is no content or no video id the preview stays empty and has no click
        // listener.
        if (content == null) {
            UiLog.error(logTag, "setMessageYoutubeVideoPreview", "Invalid youtube video url!");
        } else {
            // A null content or an unparsable id leaves the preview empty and unclickable, and
            // only logs an error.
            String videoId = IntentLauncher.extractVideoId(content);
            if (videoId == null) {
                UiLog.error(logTag, "setMessageYoutubeVideoPreview", "Invalid youtube video id!");
            } else {
                String thumbnailUrl = IntentLauncher.thumbnailUrl(videoId);
                RequestBuilder<Drawable> request =
                        Glide.with(previewView.getContext()).load(thumbnailUrl);
                request.apply(ImageRequests.previewOptions());
                request.into(previewView);
                // The click listener receives the full message content, not the extracted id.
                previewView.setOnClickListener(new YoutubeClickListener(this, message.getContent()));
            }
        }

        applyGroupMask(balloonView);
        bindGestureDetector(balloonView);

        // Check if the other participant is being blacklisted
        final BlackListChecker blackListManager = BlackListManager.getInstance();
        final URI imNumber = message.getPeer();
        // A blocked peer hides both the progress wheel and the resend control, whatever the
        // timeout or message state.
        boolean isBlackListed = blackListManager.isBlocked(imNumber);

        View avatarView = binding.avatarView;
        ProgressWheel progressWheel = binding.progressWheel;

        if (isBlackListed) {
            hideViewAndResetPadding(progressWheel);
            BaseChatMessage.hideViewAndClearListener(avatarView);
        } else if (message.getTimeoutState() == ChatMessage.TimeoutState.TIMEOUT_STATE_TIMEOUT) {
            hideViewAndResetPadding(progressWheel);
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setOnClickListener(new ResendMessageClickListener(this, position));
        } else {
            // Pending, sending or no state shows an indeterminate wheel. Failed shows resend.
            // Delivered, displayed, sent and received hide both views, and any other state leaves
            // them unchanged.
            switch (message.getState()) {
                case STATE_NONE:
                case STATE_PENDING:
                case STATE_SENDING:
                    BaseChatMessage.showIndeterminateProgress(progressWheel);
                    BaseChatMessage.hideViewAndClearListener(avatarView);
                    break;
                case STATE_FAILED:
                    hideViewAndResetPadding(progressWheel);
                    avatarView.setVisibility(View.VISIBLE);
                    avatarView.setOnClickListener(new ResendMessageClickListener(this, position));
                    break;
                case STATE_DELIVERED:
                case STATE_DISPLAYED:
                case STATE_SENT:
                case STATE_RECEIVED:
                    hideViewAndResetPadding(progressWheel);
                    BaseChatMessage.hideViewAndClearListener(avatarView);
                    break;
                default:
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View getBalloonView(@NonNull MotionEvent event) {
        ImageBinding binding = (ImageBinding) this.binding;
        // Returns null before the first bind.
        return binding == null ? null : binding.messageBalloon;
    }

    @Override
    public @Nullable @ItemViewType ImageView getAvatarView() {
        ImageBinding binding = (ImageBinding) this.binding;
        // Returns the same animation view passed to bindStatusIcon, or null before binding.
        return binding == null ? null : binding.lottieAnimation;
    }
}

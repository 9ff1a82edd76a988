package com.lanretix.android.cmail.chats.ui.messages;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.components.OverlayImageView;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;

import unnamed.BaseChatFragment;
import unnamed.ChatMessageYoutubeIncomingBinding;
import unnamed.IntentLauncher;
import unnamed.ItemViewType;
import unnamed.StatusCodes;
import unnamed.UiLog;
import unnamed.YoutubeClickListener;

/**
 * Youtube Message Incoming
 */
public class ChatMessageYoutubeIncoming extends BaseChatMessage<ChatMessageYoutubeIncomingBinding>
{

    /**
     * Constructor
     *
     * @param context     Context.
     * @param fragment    Chat fragment.
     * @param historyItem History entry.
     */
    public ChatMessageYoutubeIncoming(Context context, BaseChatFragment fragment, HistoryEntry historyItem)
    {
        super(context, fragment, historyItem);
        logTag = "ChatMessageYoutubeIncoming";
    }

    @ItemViewType @Override
    public int getLayoutResId()
    {
        return 25;
    }

    /**
     * Gets the ChatMessage from history entry data.
     *
     * @return ChatMessage.
     */
    public ChatMessage getChatMessage()
    {
        return (ChatMessage)((HistoryEntryData)historyEntry).getData();
    }

    @Override
    public void bindViewHolder(@NonNull ChatMessageYoutubeIncomingBinding binding, int position)
    {
        // Bind view
        this.binding = binding;
        this.position = position;

        // Get history entry data
        ChatMessage message = getChatMessage();

        // Reset view effects
        resetViewEffects(binding.rootLayout);
        applyTopPadding(binding.rootLayout);

        // Apply mask alpha
        ChatMessageBalloonView balloonView = binding.balloonView;
        applyMaskIdAlt(balloonView);

        // Apply mask overlay depending on list position
        applyMaskOverlay(balloonView, position);

        // Set the timestamp
        bindTextAndStatus(binding.timestampText, formatChatTimestamp(message));

        // Set the peer icon
        boolean showError = isResendAllowed(message.getPeer(), StatusCodes.stateReasonCode(message.getStateReason()));
        bindSimIcon(binding.simIcon, message.getPeer(), showError);

        // Set the sent/received status
        setMessageIncomingStatus(message, binding.statusText);

        // Reset the image view
        OverlayImageView thumbnailView = binding.thumbnailView;
        RequestManager requestManager = Glide.with(thumbnailView);
        // Cancels any pending thumbnail load from the message this recycled view showed before.
        requestManager.clear(thumbnailView);
        // Clears the old thumbnail so it is not shown for this message when the URL or id is
        // missing and nothing is loaded.
        thumbnailView.setImageDrawable(null);
        thumbnailView.setOnClickListener(null);

        // Get the youtube video id from the message URL
        String url = message.getContent();
        // A null content or an unparseable video id only logs an error; the thumbnail stays empty
        // and no click listener is set.
        if(url == null)
        {
            UiLog.error(logTag, "setMessageYoutubeVideoPreview", "Invalid youtube video url!");
        }
        else
        {
            // Get the youtube video id from the message URL
            String videoId = IntentLauncher.extractVideoId(url);

            // Check if youtube video id was retrieved
            if(videoId == null)
            {
                UiLog.error(logTag, "setMessageYoutubeVideoPreview", "Invalid youtube video id!");
            }
            else
            {
                // Build youtube video thumbnail URL using the corresponding API
                String thumbnailUrl = IntentLauncher.thumbnailUrl(videoId);

                // Load the thumbnail into the image view
                Glide.with(thumbnailView.getContext()).load(thumbnailUrl).into(thumbnailView);

                // The listener is only set when a thumbnail was requested; it is cleared above
                // on every bind.
                thumbnailView.setOnClickListener(new YoutubeClickListener(this, message.getContent()));
            }
        }

        // Bind app-wide gesture detector to the view
        bindGestureDetector(balloonView);

        // Bind the contact avatar / name
        bindAvatarAndName(binding.avatarView, balloonView, binding.nameText);

        // Bind status icon
        int status = message instanceof GroupChatMessage ?
            StatusCodes.groupMessageCode((GroupChatMessage) message) : StatusCodes.chatMessageCode(message);
        bindStatusIcon(binding.statusIcon, status, message.getPeer(), showError);
    }

    /**
     * Null until bindViewHolder has run at least once.
     */
    @Nullable @Override public final View getBalloonView(@NonNull MotionEvent e)
    {
        if(binding == null)
        {
            return null;
        }
        return binding.balloonView;
    }

    @Nullable @ItemViewType @Override public final ImageView getAvatarView()
    {
        if(binding == null)
        {
            return null;
        }
        return binding.statusIcon;
    }
}

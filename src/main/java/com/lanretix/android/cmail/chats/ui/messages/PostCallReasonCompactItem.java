/*
 * Shows the reason text of a post-call entry in a compact lottie balloon row. bindViewHolder
 * highlights the reason text, styles the container and balloon, binds the timestamp, and maps the
 * entry's SMS state reason to a resend code. That code decides the SIM and status icons. The
 * accessors expose the bound views and return null while no binding is held.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;

import unnamed.BaseChatFragment;
import unnamed.ItemViewType;
import unnamed.ChatBalloonLottieBinding;
import unnamed.StatusCodes;

public final class PostCallReasonCompactItem extends BaseChatMessage
{
    public PostCallReasonCompactItem (@NonNull final Context context,
                                      @NonNull final BaseChatFragment chatFragment,
                                      @NonNull final HistoryEntry historyEntry)
    {
        super(context, chatFragment, historyEntry);
    }

    @Override
    public final void bindViewHolder (@NonNull final ViewDataBinding binding, final int position)
    {
        final ChatBalloonLottieBinding b = (ChatBalloonLottieBinding) binding;
        this.binding = b;
        this.position = position;

        // Assumes the entry wraps an EnrichedCallingPostCallFT; any other data type fails this
        // cast.
        final EnrichedCallingPostCallFT postCall = (EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData();

        // Message text
        b.titleText.setText(highlightText(postCall.getReason()));

        // Bind selection
        RelativeLayout container = b.container;
        resetViewEffects(container);
        applyTopPadding(container);
        ChatMessageBalloonView balloon = b.balloonView;
        applyMaskIdAlt(balloon);
        applySelectedMaskColor(balloon, position);

        // Bind time
        bindTextAndStatus(b.bodyText, formatEnrichedCallingTimestamp(postCall));

        // Status icon
        URI peer = postCall.getPeer();
        // Map the SMS state reason to its resend code
        int reasonCode = 1;
        switch (postCall.getStateReason())
        {
            case STATE_REASON_SMS_LIMIT:
                break;
            case STATE_REASON_SMS_AUTH:
                reasonCode = 2;
                break;
            case STATE_REASON_SMS_DELIVERY:
                reasonCode = 3;
                break;
            default:
                reasonCode = 0;
                break;
        }
        boolean resend = isResendAllowed(peer, reasonCode);
        bindSimIcon(b.avatarImage, postCall.getPeer(), resend);
        // The 0 and null passed here are ignored by the override below, which takes the code and
        // peer from the entry.
        bindStatusIcon(b.lottieView, 0, null, resend);

        // Registers the reason text with the link tracker, so links in it are handled like those
        // in other text rows.
        addToLinkTracker(b.titleText);
        bindGestureDetector(balloon);
    }

    @Override
    public final void bindStatusIcon (@NonNull final WMCLottieView wmcLottieView,
                                      final int unusedTemplateCode,
                                      @Nullable final URI sender,
                                      final boolean isSimSelectVisible)
    {
        final EnrichedCallingPostCallFT item = (EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData();
        // Both the status code and the sender come from the post-call data, not from the caller's
        // arguments.
        super.bindStatusIcon(wmcLottieView,
                StatusCodes.postCallFileCode(item),
                item.getPeer(),
                isSimSelectVisible);
    }

    @Override
    @Nullable
    public final View getBalloonView (@NonNull final MotionEvent ev)
    {
        final ChatBalloonLottieBinding localBinding = (ChatBalloonLottieBinding) binding;
        return localBinding == null ? null : localBinding.balloonView;
    }

    @Nullable
    @Override
    public final TextView getMessageTextView ()
    {
        final ChatBalloonLottieBinding localBinding = (ChatBalloonLottieBinding) binding;
        // Null while no binding is held; otherwise the text view holding the highlighted reason.
        return localBinding == null ? null : localBinding.titleText;
    }

    @Override
    @Nullable
    @ItemViewType
    public final ImageView getAvatarView ()
    {
        final ChatBalloonLottieBinding localBinding = (ChatBalloonLottieBinding) binding;
        return localBinding == null ? null : localBinding.lottieView;
    }

    @Override
    @ItemViewType
    public final int getLayoutResId ()
    {
        return 40;
    }

    @Override
    public final boolean hasAvailableActions ()
    {
        // This row offers no extra actions.
        return false;
    }
}

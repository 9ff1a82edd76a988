/*
 * Shows the reason text of a post-call entry as a full text-message row, following the same steps
 * as the compact row but with the text-message binding. bindViewHolder highlights the reason,
 * styles the root layout and balloon, and binds the timestamp. It then turns the entry's SMS state
 * reason into a resend code that decides the SIM and status icons. The accessors return the bound
 * views, or null while unbound.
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
import unnamed.ChatTextMessageBindingBase;
import unnamed.ItemViewType;
import unnamed.StatusCodes;

public final class PostCallReasonItem extends BaseChatMessage
{
    public PostCallReasonItem (@NonNull final Context context,
                               @NonNull final BaseChatFragment chatFragment,
                               @NonNull final HistoryEntry historyEntry)
    {
        super(context, chatFragment, historyEntry);
    }

    @Override
    public final void bindViewHolder (@NonNull final ViewDataBinding binding, final int position)
    {
        final ChatTextMessageBindingBase b = (ChatTextMessageBindingBase) binding;
        this.binding = b;
        this.position = position;

        // Assumes the entry is HistoryEntryData wrapping an EnrichedCallingPostCallFT; anything
        // else throws a ClassCastException.
        final EnrichedCallingPostCallFT postCall = (EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData();

        // Message text
        b.messageText.setText(highlightText(postCall.getReason()));

        // Bind selection
        RelativeLayout container = b.rootLayout;
        resetViewEffects(container);
        applyTopPadding(container);
        ChatMessageBalloonView balloon = b.balloonView;
        applyMaskIdAlt(balloon);
        applySelectedMaskColor(balloon, position);

        // Bind time
        bindTextAndStatus(b.statusText, formatEnrichedCallingTimestamp(postCall));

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
        bindSimIcon(b.simIcon, postCall.getPeer(), resend);
        // The arguments 0 and null do not matter, because the override below rebuilds the code and
        // peer from the entry.
        bindStatusIcon(b.lottieView, 0, null, resend);

        // The message text joins the link tracker after its text is set.
        addToLinkTracker(b.messageText);
        bindGestureDetector(balloon);
    }

    @Override
    public final void bindStatusIcon (@NonNull final WMCLottieView wmcLottieView,
                                      final int unusedTemplateCode,
                                      @Nullable final URI sender,
                                      final boolean isSimSelectVisible)
    {
        final EnrichedCallingPostCallFT item = (EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData();
        // The caller's template code and sender are discarded in favour of values taken from the
        // post-call data.
        super.bindStatusIcon(wmcLottieView,
                StatusCodes.postCallFileCode(item),
                item.getPeer(),
                isSimSelectVisible);
    }

    @Override
    @Nullable
    public final View getBalloonView (@NonNull final MotionEvent ev)
    {
        final ChatTextMessageBindingBase localBinding = (ChatTextMessageBindingBase) binding;
        return localBinding == null ? null : localBinding.balloonView;
    }

    @Nullable
    @Override
    public final TextView getMessageTextView ()
    {
        final ChatTextMessageBindingBase localBinding = (ChatTextMessageBindingBase) binding;
        // Exposes the reason text view, or null when nothing is bound.
        return localBinding == null ? null : localBinding.messageText;
    }

    @Override
    @Nullable
    @ItemViewType
    public final ImageView getAvatarView ()
    {
        final ChatTextMessageBindingBase localBinding = (ChatTextMessageBindingBase) binding;
        return localBinding == null ? null : localBinding.lottieView;
    }

    @Override
    @ItemViewType
    public final int getLayoutResId ()
    {
        return 39;
    }

    @Override
    public final boolean hasAvailableActions ()
    {
        // No extra actions are offered for this row.
        return false;
    }
}

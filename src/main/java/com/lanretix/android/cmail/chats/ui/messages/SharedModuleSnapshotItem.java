package com.lanretix.android.cmail.chats.ui.messages;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import unnamed.AttributeManager;
import unnamed.BaseChatFragment;
import unnamed.ChatMessageSharedSketchAndMapIncomingBinding;
import unnamed.ClickHandler8;

public final class SharedModuleSnapshotItem extends BaseChatMessage
{
    public SharedModuleSnapshotItem (@NonNull final Context context,
                                     @NonNull final BaseChatFragment chatFragment,
                                     @NonNull final HistoryEntry historyEntry)
    {
        super(context, chatFragment, historyEntry);
    }

    @Override
    public final void bindViewHolder (@NonNull final ViewDataBinding binding, final int position)
    {
        final ChatMessageSharedSketchAndMapIncomingBinding b = (ChatMessageSharedSketchAndMapIncomingBinding) binding;
        this.binding = b;
        this.position = position;

        // Assumes the entry wraps EnrichedCallingSharedModuleData; any other type throws a
        // ClassCastException.
        final EnrichedCallingSharedModuleData data = (EnrichedCallingSharedModuleData) ((HistoryEntryData) historyEntry).getData();

        resetViewEffects(b.flMmsText);

        ChatMessageBalloonView balloon = b.balloonView;
        applyMaskIdAlt(balloon);
        applyMaskOverlay(balloon, position);

        bindTextAndStatus(b.tvMms, formatEnrichedCallingTimestamp(data));
        // Code 0 is passed, so only the peer decides the resend flag.
        boolean resend = isResendAllowed(data.getPeer(), 0);
        bindSimIcon(b.ivMmsMore, data.getPeer(), resend);

        FileStorePath imagePath = data.getFinalSnapshotPath();
        int sampleResId = AttributeManager.INSTANCE.getResourceId(R.attr.imageSample);
        ImageView imageView = b.ivBalloonBackground;
        RequestManager requestManager = Glide.with(imageView.getContext());
        // Loads the full file-store path into the balloon background image, with the themed sample
        // image shown until the load completes.
        RequestBuilder<Drawable> requestBuilder = requestManager.load(FileStore.fullpath(imagePath));
        requestBuilder.apply(new RequestOptions().placeholder(sampleResId));
        requestBuilder.into(imageView);

        // The click is handled by ClickHandler8 with this item and the constant 1.
        imageView.setOnClickListener(new ClickHandler8(this, 1));

        bindGestureDetector(balloon);
    }

    @Override
    @Nullable
    public final ImageView getAvatarView ()
    {
        final ChatMessageSharedSketchAndMapIncomingBinding localBinding = (ChatMessageSharedSketchAndMapIncomingBinding) binding;
        // Null while no binding is held; otherwise the lottie view is used as the avatar.
        return localBinding == null ? null : localBinding.lottieView;
    }

    @Override
    @Nullable
    public final View getBalloonView (@NonNull final MotionEvent ev)
    {
        final ChatMessageSharedSketchAndMapIncomingBinding localBinding = (ChatMessageSharedSketchAndMapIncomingBinding) binding;
        return localBinding == null ? null : localBinding.balloonView;
    }

    @Override
    public final int getLayoutResId ()
    {
        return 31;
    }
}

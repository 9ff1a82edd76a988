/*
 * Shows an enriched-calling shared-module snapshot in an outgoing balloon. bindViewHolder stops
 * any running animation on the root, masks the balloon, and binds the timestamp and SIM icon. It
 * then loads the final snapshot file from the file store with Glide, using a theme placeholder,
 * and wires a click listener on the image. The accessors return the bound status icon and balloon,
 * or null while unbound.
 */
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
import unnamed.DispatchingClickListener;
import unnamed.EnrichedCallingSnapshotOutgoingBinding;
import unnamed.ItemViewType;

public final class SharedModuleAnimatedSnapshotItem extends BaseChatMessage
{
    public SharedModuleAnimatedSnapshotItem (@NonNull final Context context,
                                             @NonNull final BaseChatFragment chatFragment,
                                             @NonNull final HistoryEntry historyEntry)
    {
        super(context, chatFragment, historyEntry);
    }

    @Override
    public final void bindViewHolder (@NonNull final ViewDataBinding binding, final int position)
    {
        final EnrichedCallingSnapshotOutgoingBinding b = (EnrichedCallingSnapshotOutgoingBinding) binding;
        this.binding = b;
        this.position = position;

        // Retrieve data
        final EnrichedCallingSharedModuleData data = (EnrichedCallingSharedModuleData) ((HistoryEntryData) historyEntry).getData();

        // Reset
        b.rootLayout.clearAnimation();

        ChatMessageBalloonView balloon = b.balloon;
        applyMaskIdAlt(balloon);
        applyMaskOverlay(balloon, position);

        // Bind texts
        bindTextAndStatus(b.timestamp, formatEnrichedCallingTimestamp(data));

        // Bind status
        boolean resend = isResendAllowed(data.getPeer(), 0);
        bindSimIcon(b.simIcon, data.getPeer(), resend);

        FileStorePath imagePath = data.getFinalSnapshotPath();
        int sampleResId = AttributeManager.INSTANCE.getResourceId(R.attr.imageSample);
        ImageView imageView = b.snapshotImage;
        RequestManager requestManager = Glide.with(imageView.getContext());
        // Glide loads from the full file-store path of the final snapshot and shows the themed
        // sample image until the load completes.
        RequestBuilder<Drawable> requestBuilder = requestManager.load(FileStore.fullpath(imagePath));
        requestBuilder.apply(new RequestOptions().placeholder(sampleResId));
        requestBuilder.into(imageView);

        // Attach click listener to the snapshot image
        imageView.setOnClickListener(new DispatchingClickListener(this, 1));

        // Attach gesture detector to the balloon
        bindGestureDetector(balloon);
    }

    @Override
    @Nullable
    @ItemViewType
    public final ImageView getAvatarView ()
    {
        final EnrichedCallingSnapshotOutgoingBinding localBinding = (EnrichedCallingSnapshotOutgoingBinding) binding;
        // The status icon serves as the avatar view for this layout.
        return localBinding == null ? null : localBinding.statusIcon;
    }

    @Nullable
    @Override
    public final View getBalloonView (@NonNull final MotionEvent ev)
    {
        final EnrichedCallingSnapshotOutgoingBinding localBinding = (EnrichedCallingSnapshotOutgoingBinding) binding;
        return localBinding == null ? null : localBinding.balloon;
    }

    @Override
    @ItemViewType
    public final int getLayoutResId ()
    {
        return 32;
    }
}

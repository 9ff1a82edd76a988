/*
 * Displays an enriched-calling snapshot entry using the outgoing snapshot layout. bindViewHolder
 * stores the binding, reads EnrichedCallingSharedModuleData from the history entry, styles the
 * balloon, binds the timestamp and SIM icon, and loads the final snapshot file into snapshotImage
 * with Glide. Unlike the other snapshot row, it clears animation on the root layout instead of
 * resetting view effects, and it attaches an AttachmentClickListener to the image. Both getters
 * return null until a binding exists.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import com.bumptech.glide.Glide;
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
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import unnamed.AttachmentClickListener;
import unnamed.BaseChatFragment;
import unnamed.EnrichedCallingSnapshotOutgoingBinding;
import unnamed.AttributeManager;

public final class EnrichedCallingSnapshotOutgoingMessage extends BaseChatMessage {
    public EnrichedCallingSnapshotOutgoingMessage(Context context, BaseChatFragment baseChatFragment, HistoryEntry historyEntry) {
        super(context, baseChatFragment, historyEntry);
    }

    @Override
    public final int getLayoutResId() {
        return 30;
    }

    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding viewDataBinding, int i) {
        EnrichedCallingSnapshotOutgoingBinding snapshotBinding = (EnrichedCallingSnapshotOutgoingBinding) viewDataBinding;
        // Assigned before any view work so getBalloonView and getAvatarView see this row's
        // binding.
        this.binding = snapshotBinding;
        this.position = i;
        // Throws ClassCastException if the entry is not HistoryEntryData or its data is not
        // EnrichedCallingSharedModuleData.
        EnrichedCallingSharedModuleData data = (EnrichedCallingSharedModuleData) ((HistoryEntryData) historyEntry).getData();
        // Stops any animation still running on the root layout from an earlier bind of this view.
        snapshotBinding.rootLayout.clearAnimation();
        ChatMessageBalloonView balloon = snapshotBinding.balloon;
        applyMaskIdAlt(balloon);
        applyMaskOverlay(balloon, i);
        String formatEnrichedCallingTimestamp = BaseChatMessage.formatEnrichedCallingTimestamp(data);
        bindTextAndStatus(snapshotBinding.timestamp, formatEnrichedCallingTimestamp);
        // The reason argument is fixed at 0; the returned flag is passed straight to bindSimIcon.
        boolean z = BaseChatMessage.isResendAllowed(data.getPeer(), 0);
        URI peer = data.getPeer();
        bindSimIcon(snapshotBinding.simIcon, peer, z);
        FileStorePath finalSnapshotPath = data.getFinalSnapshotPath();
        int resourceId = AttributeManager.INSTANCE.getResourceId(R.attr.imageSample);
        ImageView imageView = snapshotBinding.snapshotImage;
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext()).load(FileStore.fullpath(finalSnapshotPath));
        // Glide shows the imageSample placeholder until the file at FileStore.fullpath loads, and
        // into() cancels any older request that still targets this view.
        requestBuilder.apply(new RequestOptions().placeholder(resourceId));
        requestBuilder.into(imageView);
        imageView.setOnClickListener(new AttachmentClickListener(this, 0));
        bindGestureDetector(balloon);
    }

    @Override
    @Nullable
    public final View getBalloonView(@NonNull MotionEvent motionEvent) {
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            return null;
        }
        return ((EnrichedCallingSnapshotOutgoingBinding) viewDataBinding).balloon;
    }

    @Override
    @Nullable
    public final ImageView getAvatarView() {
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            return null;
        }
        // In this layout the avatar slot is the statusIcon view.
        return ((EnrichedCallingSnapshotOutgoingBinding) viewDataBinding).statusIcon;
    }
}

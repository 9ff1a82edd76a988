/*
 * Displays an enriched-calling snapshot history entry as a chat row. bindViewHolder casts the
 * entry's data to EnrichedCallingSharedModuleData, styles the balloon, shows a formatted timestamp
 * and the SIM icon, then has Glide load the final snapshot file into the balloon background image
 * behind a themed placeholder. The binding saved during that call is the only state shared with
 * getBalloonView and getAvatarView, which return null until the first bind.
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

import unnamed.BaseChatFragment;
import unnamed.ChatMessageSharedSketchAndMapIncomingBinding;
import unnamed.MultiClickListener3;
import unnamed.AttributeManager;

public final class EnrichedCallingSnapshotMessage extends BaseChatMessage {
    public EnrichedCallingSnapshotMessage(Context context, BaseChatFragment baseChatFragment, HistoryEntry historyEntry) {
        super(context, baseChatFragment, historyEntry);
    }

    @Override
    public final int getLayoutResId() {
        return 29;
    }

    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding viewDataBinding, int i) {
        ChatMessageSharedSketchAndMapIncomingBinding snapshotBinding = (ChatMessageSharedSketchAndMapIncomingBinding) viewDataBinding;
        // Saved before any view work so getBalloonView and getAvatarView can return this row's
        // views once binding starts.
        this.binding = snapshotBinding;
        this.position = i;
        // Both casts throw ClassCastException unless the history entry is a HistoryEntryData whose
        // data is EnrichedCallingSharedModuleData.
        EnrichedCallingSharedModuleData data = (EnrichedCallingSharedModuleData) ((HistoryEntryData) historyEntry).getData();
        BaseChatMessage.resetViewEffects(snapshotBinding.flMmsText);
        ChatMessageBalloonView balloon = snapshotBinding.balloonView;
        applyMaskIdAlt(balloon);
        applyMaskOverlay(balloon, i);
        String formatEnrichedCallingTimestamp = BaseChatMessage.formatEnrichedCallingTimestamp(data);
        bindTextAndStatus(snapshotBinding.tvMms, formatEnrichedCallingTimestamp);
        // The second argument is fixed at 0 here, whereas the sticker rows derive it from the
        // transfer's state reason; the resulting flag goes straight to bindSimIcon.
        boolean z = BaseChatMessage.isResendAllowed(data.getPeer(), 0);
        URI peer = data.getPeer();
        bindSimIcon(snapshotBinding.ivMmsMore, peer, z);
        FileStorePath finalSnapshotPath = data.getFinalSnapshotPath();
        // The placeholder drawable id is looked up from the theme attribute imageSample through
        // AttributeManager.
        int resourceId = AttributeManager.INSTANCE.getResourceId(R.attr.imageSample);
        ImageView imageView = snapshotBinding.ivBalloonBackground;
        // Glide loads from the absolute path FileStore builds for the snapshot; into() also
        // cancels any earlier request still aimed at this ImageView, so a rebound row does not end
        // up showing another entry's snapshot.
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext()).load(FileStore.fullpath(finalSnapshotPath));
        requestBuilder.apply(new RequestOptions().placeholder(resourceId));
        requestBuilder.into(imageView);
        // setOnClickListener replaces any previous listener, so rebinding never stacks click
        // handlers.
        imageView.setOnClickListener(new MultiClickListener3(this, 2));
        bindGestureDetector(balloon);
    }

    @Override
    @Nullable
    public final View getBalloonView(@NonNull MotionEvent motionEvent) {
        ViewDataBinding viewDataBinding = this.binding;
        // Null until bindViewHolder has run at least once.
        if (viewDataBinding == null) {
            return null;
        }
        return ((ChatMessageSharedSketchAndMapIncomingBinding) viewDataBinding).balloonView;
    }

    @Override
    @Nullable
    public final ImageView getAvatarView() {
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            return null;
        }
        return ((ChatMessageSharedSketchAndMapIncomingBinding) viewDataBinding).lottieView;
    }
}

/*
 * Binds a location chat message whose binding arrives as a plain ViewDataBinding and is cast to
 * LocationMessageBinding. Each bind wires a tap listener and a sized snapshot load onto the click
 * view, fills the timestamp, SIM, status and megaphone icons and a location label, and attaches a
 * gesture detector to the balloon. It then sets the progress wheel and preview image, checking the
 * timeout state before the transfer state. One progress subscription is held while progress can
 * change; it is released on timeout, on failed or cancelled states and on recycle. Progress events
 * reach the UI thread as MessageRangeUpdater tasks.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.location.LocationManager;
import com.lanretix.android.cmail.location.db.LocationAddress;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileTransferDefinitions;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.api.ConversationAPI;

import com.dortatra.wcl.COMLibApp;
import unnamed.BaseChatFragment;
import unnamed.FileTransferHelper;
import unnamed.ItemViewType;
import unnamed.LocationManagerImpl;
import unnamed.LocationClickListener;
import unnamed.ChatClickListener;
import unnamed.TextViewCallback;
import unnamed.MessageRangeUpdater;
import unnamed.LocationMessageBinding;
import unnamed.LocationTapListener;
import unnamed.LocationUtils;
import unnamed.RxUtils;
import unnamed.SizeDeterminer;
import unnamed.SketchAndFileCallback;
import unnamed.StatusCodes;

/**
 * Represents a message that contains a location to be displayed on a file transfer chat
 * message.
 */
public final class LocationMessageBindingItem extends BaseChatMessage implements ConversationAPI.EventFileTransferProgressCallback {

    /**
     * Progress subscription for this transfer, or null when none is held; the null check in
     * subscribeProgress prevents duplicate subscriptions.
     */
    public EventSubscription subscription;

    /**
     * Class constructor
     *
     * @param context The context to be used
     * @param chat The parent chat fragment
     * @param historyEntry The history entry data to load the position from
     */
    public LocationMessageBindingItem(Context context,
                                      BaseChatFragment chat,
                                      HistoryEntry historyEntry) {
        super(context, chat, historyEntry);
    }

    @Override
    @ItemViewType
    public final int getLayoutResId() {
        return 13;
    }

    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding binding, int position) {
        // The cast throws ClassCastException for any other binding type. getBalloonView and
        // getAvatarView cast the stored field back to LocationMessageBinding.
        LocationMessageBinding locationMessageBinding = (LocationMessageBinding) binding;
        this.binding = locationMessageBinding;
        this.position = position;

        // historyEntry must be a HistoryEntryData holding a Location, or one of the casts throws.
        Location eventData = (Location) ((HistoryEntryData)historyEntry).getData();

        resetViewEffects(locationMessageBinding.rootLayout);
        applyTopPadding(locationMessageBinding.rootLayout);

        ChatMessageBalloonView balloon = locationMessageBinding.balloon;

        applyMaskIdAlt(balloon);
        applyMaskOverlay(balloon, position);

        // The tap listener and snapshot load are set up on every bind, whatever the transfer
        // state. The preview is clickable only while the toolbar is not enabled.
        LocationTapListener listener = new LocationTapListener(1, this, eventData);
        final View locationPreview = locationMessageBinding.clickView;
        locationPreview.setOnClickListener(listener);
        locationPreview.setClickable(!chatContext.toolbar.isEnabled());

        SketchAndFileCallback sketchTarget = new SketchAndFileCallback(locationPreview, eventData);
        // SizeDeterminer sizes the click view for a SketchAndFileCallback built from that view and
        // this location.
        new SizeDeterminer().determineSize(locationPreview, true, sketchTarget);

        // Status message
        hideStatusIcon(locationMessageBinding.statusText);

        // Timestamp
        String timestamp = formatFileTimestamp(eventData);
        bindTextAndStatus(locationMessageBinding.timestampText, timestamp);

        // SIM Icon
        boolean hasTranslation = isResendAllowed(eventData.getPeer(), StatusCodes.mapLegacyCode(eventData.getStateReason()));
        bindSimIcon(locationMessageBinding.simIcon, eventData.getPeer(), hasTranslation);

        // Status icon
        int statusCode = StatusCodes.fileTransferCode(eventData);
        bindStatusIcon(locationMessageBinding.statusIcon, statusCode, eventData.getPeer(), hasTranslation);

        bindMegaphoneIcon(locationMessageBinding.megaphoneIcon);

        // Location Name
        final String locationLabel = LocationUtils.getLocationLabel(eventData);
        final TextView locView = locationMessageBinding.locationText;
        // The label falls back from the LocationUtils label to the entry's address, then to a
        // cached address. When none exists, an asynchronous load is started and its
        // TextViewCallback sets the text later.
        if (TextUtils.isEmpty(locationLabel)) {
            if (!TextUtils.isEmpty(eventData.getAddress())) {
                locView.setText(eventData.getAddress());
            } else {
                // The cast requires LocationManager.getInstance to return a LocationManagerImpl.
                LocationAddress address = ((LocationManagerImpl) LocationManager.getInstance()).getAddress(eventData.getLatitude(), eventData.getLongitude());
                if (address != null) {
                    locView.setText(address.address);
                } else {
                    ((LocationManagerImpl) LocationManager.getInstance()).loadAddress(eventData.getLatitude(), eventData.getLongitude(), new TextViewCallback(this, locView));
                }
            }
        } else {
            locView.setText(locationLabel);
        }

        setFileContentDescription(locView, eventData);

        applyGroupMask(balloon);

        bindGestureDetector(balloon);

        // Reception status
        if (eventData.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT) {
            RxUtils.unsubscribe(subscription);
            subscription = null;
            showIndeterminateProgress(locationMessageBinding.progressWheel);
            hideViewAndClearListener(locationMessageBinding.previewImage);
        } else {
            switch (eventData.getState()) {
                // Idle and pre-processing states subscribe and show determinate progress from
                // getFileTransferState; a second bind reuses the existing subscription.
                case FT_STATE_IDLE:
                case FT_STATE_PRE_PROCESSING:
                    subscribeProgress(eventData);
                    showTransferProgress(locationMessageBinding.progressWheel, getFileTransferState(eventData));
                    hideViewAndClearListener(locationMessageBinding.previewImage);
                    break;
                case FT_STATE_PENDING_ACCEPT:
                    showIndeterminateProgress(locationMessageBinding.progressWheel);
                    hideViewAndClearListener(locationMessageBinding.previewImage);
                    hideViewAndClearListener(locationMessageBinding.previewImage);
                    break;
                // Pending resume hides the wheel and lets bindOptionalAction decide the preview.
                // The subscription is neither created nor released here.
                case FT_STATE_PENDING_RESUME:
                    hideViewAndResetPadding(locationMessageBinding.progressWheel);
                    bindOptionalAction(locationMessageBinding.previewImage, eventData, position);

                    break;
                case FT_STATE_CONNECTING:
                    subscribeProgress(eventData);
                    // Connecting takes its progress value from
                    // FileTransferHelper.getTransferProgress instead of getFileTransferState.
                    showTransferProgress(locationMessageBinding.progressWheel, FileTransferHelper.getTransferProgress(eventData));
                    hideViewAndClearListener(locationMessageBinding.previewImage);
                    break;
                case FT_STATE_TRANSFERRING:
                    subscribeProgress(eventData);
                    showTransferProgress(locationMessageBinding.progressWheel, getFileTransferState(eventData));
                    hideViewAndClearListener(locationMessageBinding.previewImage);
                    break;
                // The queued state shows indeterminate progress without subscribing.
                case FT_STATE_TRANSFER_QUEUE:
                    showIndeterminateProgress(locationMessageBinding.progressWheel);
                    hideViewAndClearListener(locationMessageBinding.previewImage);
                    break;
                case FT_STATE_TRANSFERRED:
                case FT_STATE_SENDING:
                case FT_STATE_POST_PROCESSING:
                    hideViewAndResetPadding(locationMessageBinding.progressWheel);
                    // bindOptionalAction reports whether it bound the preview. Only when it
                    // returns false is the subscription released and the preview hidden; when it
                    // returns true any existing subscription stays.
                    if (!bindOptionalAction(locationMessageBinding.previewImage, eventData, position)) {
                        RxUtils.unsubscribe(subscription);
                        subscription = null;
                        hideViewAndClearListener(locationMessageBinding.previewImage);
                    }
                    break;
                case FT_STATE_FAILED:
                case FT_STATE_CANCELLED_LOCALLY:
                case FT_STATE_CANCELLED_REMOTELY:
                case FT_STATE_EXPIRED:
                    // Failed, cancelled and expired states release the subscription first, so it
                    // is gone whichever way bindOptionalAction's result then sends the preview.
                    RxUtils.unsubscribe(subscription);
                    subscription = null;
                    hideViewAndResetPadding(locationMessageBinding.progressWheel);
                    if (!bindOptionalAction(locationMessageBinding.previewImage, eventData, position)) {
                        hideViewAndClearListener(locationMessageBinding.previewImage);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onRecycle(boolean recyclerView) {
        super.onRecycle(recyclerView);
        // Releasing and nulling the subscription on recycle keeps events for this transfer from
        // updating a row reused for another message, and lets the next bind subscribe again.
        RxUtils.unsubscribe(subscription);
        subscription = null;
    }

    public final void subscribeProgress(Location historyEntry) {
        if (subscription == null) {
            // The subscription is filtered by this location's id, so only this transfer's progress
            // events are delivered.
            subscription = COMLibApp.comLibInstance().apis().conversation().subscribeFilteredFileTransferProgressEvent(this, historyEntry.getId());
        }
    }

    @Override
    @NonNull
    @ItemViewType
    public final View.OnClickListener createClickListener(FileTransferInfo file, int position) {
        return new ChatClickListener(this, position, file, 0);
    }

    @Override
    @Nullable
    public final View getBalloonView(@NonNull MotionEvent event) {
        if (binding == null) {
            return null;
        }

        // The binding is stored as a generic type, so it is cast back to reach the balloon; before
        // the first bind this returns null.
        return ((LocationMessageBinding) binding).balloon;
    }

    @Override
    public final void onEventFileTransferProgress(int fileTransferId, long uid, long contactId,
                                           FileTransferDefinitions.FileTransferProgressStep step, Pair<Long, Long> progress) {
        // Progress events may arrive off the UI thread, so uid, contactId and the progress pair
        // are wrapped in a MessageRangeUpdater and posted to the UI thread with runOnUiThread.
        MessageRangeUpdater task = new MessageRangeUpdater(this, uid, contactId, progress);
        chatContext.runOnUiThread(task);
    }

    @Override
    @Nullable
    @ItemViewType
    public final ImageView getAvatarView() {
        return binding == null ? null : ((LocationMessageBinding)binding).statusIcon;
    }
}

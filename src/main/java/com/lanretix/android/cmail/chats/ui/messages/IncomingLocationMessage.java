/*
 * Binds an incoming location chat message to its view binding. It reads the Location from the
 * history entry, fills the balloon, timestamp, SIM and status icons and a location label, then
 * chooses the progress wheel and sample image from the transfer state. While a transfer is in
 * flight it holds one progress subscription, whose callbacks are posted to the UI thread through
 * chatContext.runOnUiThread. The finished and failed branches drop that subscription, and so does
 * recycling, so a reused row does not keep receiving events. bindViewHolder must run before
 * getProgressWheel or getBalloonView return a view.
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

import com.lanretix.android.cmail.R;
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
import com.calmetra.wmc.uicomponents.ProgressWheel;
import unnamed.AttributeManager;
import unnamed.BaseChatFragment;
import unnamed.ChatClickListener;
import unnamed.FileTransferHelper;
import unnamed.ChatMessageLocationBinding;
import unnamed.ItemViewType;
import unnamed.TextViewCallback;
import unnamed.LocationManagerImpl;
import unnamed.LocationTapListener;
import unnamed.LocationSnapshotTarget;
import unnamed.LocationUtils;
import unnamed.ProgressUpdateTask;
import unnamed.RxUtils;
import unnamed.SizeDeterminer;
import unnamed.StatusCodes;
import unnamed.AppUtils;

/**
 * Represents a message that contains a location to be displayed on an incoming file transfer chat
 * message.
 */
public class IncomingLocationMessage extends BaseChatMessage<ChatMessageLocationBinding> implements ConversationAPI.EventFileTransferProgressCallback {

    /**
     * Progress subscription for this message's transfer, or null when none is held;
     * subscribeProgress relies on the null check to avoid subscribing twice.
     */
    public EventSubscription subscription;

    /**
     * Class constructor
     *
     * @param context The context to be used
     * @param chat The parent chat fragment
     * @param historyEntry The history entry data to load the position from
     */
    public IncomingLocationMessage(Context context,
                                   BaseChatFragment chat,
                                   HistoryEntry historyEntry) {
        super(context, chat, historyEntry);
        logTag = "ChatMessageLocationIncoming";
    }

    @Override
    public int getLayoutResId() {
        return 12;
    }

    /**
     * Resets a sample view to its themed placeholder. It drops any bitmap, sets the background
     * resolved from the imageLocationSample attribute and removes the click listener, so a reused
     * view no longer opens a previous message's location.
     */
    public static void clearLocationSample(ImageView locationSample) {
        locationSample.setImageBitmap(null);
        locationSample.setBackgroundResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageLocationSample));
        locationSample.setOnClickListener(null);
    }

    @Override
    public void onRecycle(boolean recyclerView) {
        super.onRecycle(recyclerView);
        // Releasing the subscription on recycle and nulling the field stop progress events from
        // posting updates for a row that now shows another message, and let the next bind
        // subscribe afresh.
        RxUtils.unsubscribe(subscription);
        subscription = null;
    }

    @Override
    public void bindViewHolder(@NonNull ChatMessageLocationBinding binding, int position) {
        // The stored binding is what getProgressWheel, getBalloonView and getAvatarView read; they
        // return null until this first bind.
        this.binding = binding;
        this.position = position;

        Location eventData = getLocation();

        resetViewEffects(binding.rootLayout);
        applyTopPadding(binding.rootLayout);

        ChatMessageBalloonView balloon = binding.balloon;

        applyMaskIdAlt(balloon);
        applyMaskOverlay(balloon, position);

        // Status message
        setFileIncomingStatus(binding.statusText, eventData);

        // Timestamp
        bindTextAndStatus(binding.timestampText, formatFileTimestamp(eventData));

        // SIM Icon
        boolean hasTranslation = isResendAllowed(eventData.getPeer(), StatusCodes.mapLegacyCode(eventData.getStateReason()));
        // hasTranslation is computed once from the peer and the mapped legacy reason code and
        // passed to both the SIM icon and the status icon, so the two icons use the same result.
        bindSimIcon(binding.simIcon, eventData.getPeer(), hasTranslation);

        // Status icon
        int statusCode = StatusCodes.fileTransferCode(eventData);
        bindStatusIcon(binding.statusIcon, statusCode, eventData.getPeer(), hasTranslation);

        // Location Name
        final String locationLabel = LocationUtils.getLocationLabel(eventData);
        final TextView locView = binding.locationText;
        // The label falls back in order: the LocationUtils label, then the entry's own address,
        // then an address cached by the location manager. Only when all three are missing is an
        // asynchronous load started, and its TextViewCallback fills locView later, so the text
        // stays as it was until then.
        if (TextUtils.isEmpty(locationLabel)) {
            if (!TextUtils.isEmpty(eventData.getAddress())) {
                locView.setText(eventData.getAddress());
            } else {
                // The cast requires LocationManager.getInstance to return a LocationManagerImpl;
                // any other implementation throws ClassCastException here.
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

        bindAvatarAndName(binding.avatarImage, balloon, binding.avatarContainer);

        // Show detail view and footer only on non-expired files
        final boolean isValid = !AppUtils.isDateBefore(true, eventData.getValidity());
        final View detailView = binding.detailView;
        final View footer = binding.footerView;
        if (isValid) {
            detailView.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
            detailView.setClickable(true);
        } else {
            detailView.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
            detailView.setClickable(false);
        }

        // Reception status; cases are FileTransferInfo.State ordinals
        switch (eventData.getState().ordinal()) {
            // Ordinals 0 and 1 subscribe and show determinate progress from getFileTransferState.
            // subscribeProgress does nothing when a subscription exists, so repeated binds do not
            // stack subscriptions.
            case 0:
            case 1:
                subscribeProgress(eventData);
                showTransferProgress(binding.progressWheel, getFileTransferState(eventData));
                clearLocationSample(binding.sampleImage);
                break;
            case 2:
                showIndeterminateProgress(binding.progressWheel);
                clearLocationSample(binding.sampleImage);
                break;
            case 3:
                hideViewAndResetPadding(binding.progressWheel);
                clearLocationSample(binding.sampleImage);
                break;
            // Ordinal 5 takes its progress value from FileTransferHelper.getTransferProgress
            // instead of getFileTransferState.
            case 5:
                subscribeProgress(eventData);
                showTransferProgress(binding.progressWheel, FileTransferHelper.getTransferProgress(eventData));
                clearLocationSample(binding.sampleImage);
                break;
            case 6:
                subscribeProgress(eventData);
                showTransferProgress(binding.progressWheel, getFileTransferState(eventData));
                clearLocationSample(binding.sampleImage);
                break;
            case 4:
                subscribeProgress(eventData);
                showIndeterminateProgress(binding.progressWheel);
                clearLocationSample(binding.sampleImage);
                break;
            case 7:
            case 8:
            case 9:
                // Ordinals 7 to 9 end progress tracking, hide the wheel and make the sample
                // tappable; it is clickable only while the toolbar is not enabled.
                RxUtils.unsubscribe(subscription);
                subscription = null;
                hideViewAndResetPadding(binding.progressWheel);
                binding.sampleImage.setOnClickListener(new LocationTapListener(1, this, eventData));
                binding.sampleImage.setClickable(!chatContext.toolbar.isEnabled());
                // An expired entry keeps the tap listener but shows no image; otherwise
                // SizeDeterminer is asked to size the sample view for a LocationSnapshotTarget
                // built from that view and this location.
                if (AppUtils.isDateBefore(true, eventData.getValidity())) {
                    binding.sampleImage.setImageBitmap(null);
                } else {
                    new SizeDeterminer().determineSize(binding.sampleImage, true, new LocationSnapshotTarget(binding.sampleImage, eventData));
                }
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                // Ordinals 10 to 13 release the subscription and show the failed-sample background
                // with no click listener. Ordinals not listed fall to default, which changes
                // neither the wheel nor the sample.
                RxUtils.unsubscribe(subscription);
                subscription = null;
                hideViewAndResetPadding(binding.progressWheel);
                binding.sampleImage.setImageBitmap(null);
                binding.sampleImage.setBackgroundResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageLocationSampleFailed));
                binding.sampleImage.setOnClickListener(null);
                break;
            default:
                break;
        }
    }

    public Location getLocation() {
        // historyEntry must be a HistoryEntryData whose data is a Location; otherwise one of the
        // casts throws ClassCastException.
        return (Location) ((HistoryEntryData)historyEntry).getData();
    }

    public final void subscribeProgress(Location historyEntry) {
        if (subscription == null) {
            // The subscription is filtered by this location's id, so onEventFileTransferProgress
            // is called only for this transfer.
            subscription = COMLibApp.comLibInstance().apis().conversation().subscribeFilteredFileTransferProgressEvent(this, historyEntry.getId());
        }
    }

    @Override
    @NonNull
    @ItemViewType
    public final View.OnClickListener createClickListener(FileTransferInfo file, int position) {
        return new ChatClickListener(this, position, file, 0);
    }

    /**
     * The wheel that shows this transfer's progress; null before the first bind.
     */
    public final ProgressWheel getProgressWheel() {
        return binding == null ? null : binding.progressWheel;
    }

    @Override
    public final View getBalloonView(@NonNull MotionEvent event) {
        if (binding == null) {
            return null;
        }

        return binding.balloon;
    }

    @Override
    public final void onEventFileTransferProgress(int fileTransferId, long uid, long contactId,
                                           FileTransferDefinitions.FileTransferProgressStep step, Pair<Long, Long> progress) {
        // The callback may arrive off the UI thread. It packs uid, contactId and the progress pair
        // into a ProgressUpdateTask and hands it to runOnUiThread so the task runs on the UI
        // thread.
        ProgressUpdateTask task = new ProgressUpdateTask(this, uid, contactId, progress);
        chatContext.runOnUiThread(task);
    }

    @Override
    public final ImageView getAvatarView() {
        return binding == null ? null : binding.statusIcon;
    }

}

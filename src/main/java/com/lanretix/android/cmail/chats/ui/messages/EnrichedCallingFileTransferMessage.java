/*
 * Binds a chat balloon for an enriched-calling call composer entry, whose data may carry a file
 * preview image, a location, a subject and an important flag. bindViewHolder reads the entry data,
 * shows or hides each part, and gives the image and map one shared height. It then sets the
 * balloon mask, time, SIM icon and gesture handling. A location address comes either from the
 * location service's stored lookup or from an asynchronous load whose callback gets the same
 * views, and both routes end in bindLocation. getBalloonView and getAvatarView read the binding
 * stored during a bind, so they return null until one has happened.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.location.LocationManager;
import com.lanretix.android.cmail.location.db.LocationAddress;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposerFT;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import unnamed.BaseChatFragment;
import unnamed.ChatProfileUpdater;
import unnamed.CallUtils;
import unnamed.FileExistenceChecker;
import unnamed.ItemViewType;
import unnamed.EnrichedCallAddressCallback;
import unnamed.LocationClickListener;
import unnamed.LocationManagerImpl;
import unnamed.LocationService;
import unnamed.ClickDispatcher5;
import unnamed.SizeDeterminer;
import unnamed.AttributeManager;
import unnamed.AbstractChatMessageBalloonBinding;

public final class EnrichedCallingFileTransferMessage extends BaseChatMessage {
    public EnrichedCallingFileTransferMessage(Context context, BaseChatFragment baseChatFragment, HistoryEntry historyEntry) {
        super(context, baseChatFragment, historyEntry);
    }

    @Override
    @ItemViewType
    public final int getLayoutResId() {
        // A fixed @ItemViewType value; every instance of this class reports the same one whatever
        // its content.
        return 6;
    }

    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding binding, int position) {
        // The binding and position are kept on the instance because getBalloonView and
        // getAvatarView read the stored binding after this method returns.
        AbstractChatMessageBalloonBinding binding2 = (AbstractChatMessageBalloonBinding) binding;
        this.binding = binding2;
        this.position = position;
        EnrichedCallingCallComposerFT data = (EnrichedCallingCallComposerFT) ((HistoryEntryData) this.historyEntry).getData();
        Fragment fragment = this.chatContext;
        // Default height for both the image and the map; it is replaced by the split height only
        // when both are visible.
        int imageContainerHeight = fragment.getResources().getDimensionPixelSize(R.dimen.chat_ft_height);
        int hasImagePreview;
        ImageView previewImage = binding2.imageView;
        // hasImagePreview and hasLocation are kept as 0 or 1, so the bitwise AND further down is
        // non-zero only when both are 1.
        if (!CallUtils.hasFileTransfer(data)) {
            previewImage.setVisibility(ImageView.GONE);
            hasImagePreview = 0;
        } else {
            previewImage.setVisibility(ImageView.VISIBLE);
            // The view may be recycled from another message, so any pending Glide load into it is
            // cancelled and the old drawable dropped before a new one is chosen.
            Glide.with(previewImage).clear(previewImage);
            previewImage.setImageDrawable(null);
            FileTransferInfo fileTransferInfo = data.getFileTransfer();
            FileStorePath fileTransferPath = fileTransferInfo.getFilePath();
            int placeholder = AttributeManager.INSTANCE.getResourceId(R.attr.imageSample);
            String fileTransferPathString = FileStore.fullpath(fileTransferPath);
            // When the file is not found, the placeholder is shown and the click listener removed,
            // so a listener left by a recycled view cannot fire. hasImagePreview is still 1 here,
            // so the placeholder counts toward the split height.
            if (!FileExistenceChecker.exists(fileTransferPathString, fileTransferInfo, false)) {
                previewImage.setImageResource(placeholder);
                previewImage.setOnClickListener(null);
            } else {
                RequestBuilder<Drawable> imageRequest = Glide.with(previewImage.getContext()).load(fileTransferPathString);
                // The signature keys Glide's cache on the file transfer id, so two transfers
                // stored under the same path do not share a cached image.
                imageRequest.apply(new RequestOptions().placeholder(placeholder).signature(new ObjectKey(fileTransferInfo.getId())));
                imageRequest.into(previewImage);
                previewImage.setOnClickListener(new ClickDispatcher5(this, 2));
            }
            hasImagePreview = 1;
        }
        GeoURI geoURI = data.getLocation();
        View mapContainer = binding2.locationContainer;
        int hasLocation;
        if (geoURI == null) {
            mapContainer.setVisibility(View.GONE);
            hasLocation = 0;
        } else if (!geoURI.isValid()) {
            mapContainer.setVisibility(View.GONE);
            hasLocation = 0;
        } else {
            mapContainer.setVisibility(View.VISIBLE);

            FontTextView addressText = binding2.mapNameView;
            // Clearing the text makes the emptiness check always true, so the address line stays
            // hidden and the map unclickable until bindLocation fills them, either now or from the
            // address callback.
            addressText.setText("");
            if (TextUtils.isEmpty(addressText.getText())) {
                addressText.setVisibility(View.GONE);
            }

            ImageView mapImage = binding2.mapView;
            mapImage.setOnClickListener(null);
            mapImage.setClickable(false);

            LocationService locationService = LocationManager.getInstance();
            double latitude = geoURI.getLatitude();
            double longitude = geoURI.getLongitude();
            // A stored address lets the views bind at once; on null the address is fetched
            // asynchronously, and EnrichedCallAddressCallback receives the same map and address
            // views together with the GeoURI.
            LocationAddress address = ((LocationManagerImpl) locationService).getAddress(latitude, longitude);
            if (address == null) {
                locationService = LocationManager.getInstance();
                latitude = geoURI.getLatitude();
                longitude = geoURI.getLongitude();
                EnrichedCallAddressCallback addressCallback = new EnrichedCallAddressCallback(this, mapImage, addressText, geoURI);
                ((LocationManagerImpl) locationService).loadAddress(latitude, longitude, addressCallback);
            } else {
                bindLocation(mapImage, addressText, geoURI, address.address);
            }

            hasLocation = 1;
        }

        // Image and map share the space when both are shown
        if ((hasImagePreview & hasLocation) != 0) {
            imageContainerHeight = fragment.getResources().getDimensionPixelSize(R.dimen.chat_ft_enriched_split_height);
        }

        ChatMessageBalloonView balloonView;
        // The preview image and the map container get the same height, written into their existing
        // LayoutParams objects.
        ViewGroup.LayoutParams layoutParams = previewImage.getLayoutParams();
        layoutParams.height = imageContainerHeight;
        layoutParams = mapContainer.getLayoutParams();
        layoutParams.height = imageContainerHeight;

        BaseChatMessage.resetViewEffects(binding2.rootLayout);

        balloonView = binding2.balloonView;
        applyMaskIdAlt(balloonView);
        applySelectedMaskColor(balloonView, position);

        String date = BaseChatMessage.formatEnrichedCallingTimestamp(data);
        TextView captionText = binding2.timeView;
        bindTextAndStatus(captionText, date);

        // Resend permission is checked with a fixed status of 0 rather than a state reason from
        // the entry.
        boolean resendAllowedVar0 = BaseChatMessage.isResendAllowed(data.getPeer(), 0);

        ImageView simIcon = binding2.simCardInfoView;
        bindSimIcon(simIcon, data.getPeer(), resendAllowedVar0);

        boolean important = data.isImportant();
        View importantIcon = binding2.urgentView;
        if (important) {
            importantIcon.setVisibility(View.VISIBLE);
        } else {
            importantIcon.setVisibility(View.GONE);
        }

        String subject = data.getSubject();
        FontTextView subjectText = binding2.textView;
        if (!TextUtils.isEmpty(subject)) {
            subjectText.setText(highlightText(subject));
            subjectText.setVisibility(View.VISIBLE);
        } else {
            subjectText.setVisibility(View.GONE);
        }

        bindGestureDetector(balloonView);

        // These two container checks read visibilities set earlier in this method, so they must
        // stay after the subject, important icon, image and map are bound. The text container
        // shows when either the important icon or the subject is visible.
        int topSeparatorVisibility = importantIcon.getVisibility() == View.GONE &&
                subjectText.getVisibility() == View.GONE ?
                View.GONE :
                View.VISIBLE;
        binding2.textContainer.setVisibility(topSeparatorVisibility);

        // The multimedia container is hidden only when both the map and the preview image are
        // gone.
        topSeparatorVisibility = mapContainer.getVisibility() == View.GONE &&
                previewImage.getVisibility() == View.GONE ?
                View.GONE :
                View.VISIBLE;
        binding2.multimediaContainer.setVisibility(topSeparatorVisibility);
    }

    public final void bindLocation(@NonNull ImageView mapImage, @NonNull TextView textAddress, @NonNull GeoURI geoUri, @Nullable String address) {
        // An empty or null address hides the text line, but the map still gets a click listener
        // with the coordinates.
        if (TextUtils.isEmpty(address)) {
            textAddress.setVisibility(View.GONE);
        } else {
            textAddress.setVisibility(View.VISIBLE);
            textAddress.setText(address);
        }

        double lat = geoUri.getLatitude();
        double lng = geoUri.getLongitude();
        // The listener captures the address as given, which can be null or empty, along with the
        // latitude and longitude.
        mapImage.setOnClickListener(new LocationClickListener(this, address, lat, lng));

        // The map is clickable only when the message adapter is not in selection mode;
        // bindViewHolder has already made it unclickable before any address arrives.
        boolean clickable = !chatContext.messageAdapter.selectionMode;
        mapImage.setClickable(clickable);

        // Measures mapImage through SizeDeterminer and passes the result to ChatProfileUpdater,
        // which holds the same image and the GeoURI.
        new SizeDeterminer().determineSize(mapImage, true, new ChatProfileUpdater(mapImage, geoUri));
    }

    @Override
    public final void applySelectedMaskColor(@NonNull ChatMessageBalloonView balloonView, int nPosition) {
        // Entries with a file transfer or a valid location get the overlay mask over their media;
        // only entries with neither fall back to the base class's selected colour. Example: a
        // subject-only entry with a null location takes the super call.
        EnrichedCallingCallComposerFT data = (EnrichedCallingCallComposerFT) ((HistoryEntryData) historyEntry).getData();

        if (CallUtils.hasFileTransfer(data)) {
            applyMaskOverlay(balloonView, nPosition);
        } else {
            if (!(data != null && data.getLocation() != null && data.getLocation().isValid())) {
                super.applySelectedMaskColor(balloonView, nPosition);
            } else {
                applyMaskOverlay(balloonView, nPosition);
            }
        }
    }

    @Override
    @Nullable
    public final View getBalloonView(@NonNull MotionEvent motionEvent) {
        // binding is null before the first bindViewHolder, so callers get null instead of a view.
        AbstractChatMessageBalloonBinding dataBinding = (AbstractChatMessageBalloonBinding) binding;
        if (dataBinding == null) {
            return null;
        } else {
            return dataBinding.balloonView;
        }
    }

    @Override
    @Nullable
    @ItemViewType
    public final ImageView getAvatarView() {
        // Returns statusView from the binding as the avatar view, or null before any bind.
        AbstractChatMessageBalloonBinding dataBinding = (AbstractChatMessageBalloonBinding) binding;
        if (dataBinding == null) {
            return null;
        } else {
            return dataBinding.statusView;
        }
    }
}

/*
 * Binds one enriched call composer history entry into a chat list row. The row can show a file
 * sample image, a map location with an address, an importance icon, a subject, a timestamp and a
 * SIM icon. bindViewHolder reads the EnrichedCallingCallComposerFT from the history entry and
 * keeps the binding and position in inherited fields, which getBalloonView and getAvatarView read
 * later. A location address comes either from an immediate getAddress result or from loadAddress
 * with a MapPreviewCallback. showLocation then wires the map preview and its click listener.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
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

import unnamed.AttributeManager;
import unnamed.BaseChatFragment;
import unnamed.CallUtils;
import unnamed.ChatMessageItemBindingBase;
import unnamed.FileExistenceChecker;
import unnamed.ItemViewType;
import unnamed.LocationClickListener;
import unnamed.LocationManagerImpl;
import unnamed.LocationPreviewTarget;
import unnamed.LocationService;
import unnamed.MapPreviewCallback;
import unnamed.ClickDispatcher5;
import unnamed.SizeDeterminer;

/**
 * Enriched Call Composer
 * View Holder
 */
public final class ChatMessageEnrichedCallComposer extends BaseChatMessage
{

    @ItemViewType @Override public final int getLayoutResId()
    {
        return 7;
    }

    /**
     * Rows are recycled, so every bind resets each view it touches: its visibility, listeners and
     * images. Otherwise state from the previously bound entry would stay on screen.
     */
    @Override public final void bindViewHolder(@NonNull ViewDataBinding dataBinding, int position)
    {
        ChatMessageItemBindingBase binding = (ChatMessageItemBindingBase) dataBinding;
        this.binding = binding;
        this.position = position;
        EnrichedCallingCallComposerFT callComposerFT =
            (EnrichedCallingCallComposerFT) ((HistoryEntryData) historyEntry).getData();
        Fragment fragment = chatContext;
        // This is the default height for both media areas. It is replaced by the split height
        // further down when both the sample and the location are shown.
        int height = fragment.getResources().getDimensionPixelSize(R.dimen.chat_ft_height);
        boolean hasSample = false;
        boolean hasLocation = false;
        ImageView sampleView = binding.sampleView;

        if (!CallUtils.hasFileTransfer(callComposerFT))
        {
            sampleView.setVisibility(View.GONE);
        }
        else
        {
            sampleView.setVisibility(View.VISIBLE);
            // Clearing the view cancels any Glide load still pending from the row's previous
            // entry, so a stale image cannot arrive after rebinding.
            RequestManager requestManager = Glide.with(sampleView);
            requestManager.clear(sampleView);
            sampleView.setImageDrawable(null);
            FileTransferInfo fileTransferInfo = callComposerFT.getFileTransfer();
            FileStorePath path = fileTransferInfo.getFilePath();
            int imageSample = AttributeManager.INSTANCE.getResourceId(R.attr.imageSample);
            String fullPath = FileStore.fullpath(path);

            // When the file is not on disk, the placeholder sample image is shown and the click
            // listener is cleared, so only a present file opens on tap.
            if (!FileExistenceChecker.exists(fullPath, fileTransferInfo, false))
            {
                sampleView.setImageResource(imageSample);
                sampleView.setOnClickListener(null);
                sampleView.setClickable(false);
            }
            else
            {
                RequestBuilder<Drawable> builder =
                    Glide.with(sampleView.getContext()).load(fullPath);
                builder.apply(new RequestOptions()
                                              .placeholder(imageSample)
                                              .signature(new ObjectKey(fileTransferInfo.getId())));
                builder.into(sampleView);
                sampleView.setOnClickListener(new ClickDispatcher5(this, 2));
            }
            // hasSample is set even when the file is missing, because the placeholder still fills
            // the sample area and counts toward the split height.
            hasSample = true;
        }

        GeoURI geoLocation = callComposerFT.getLocation();
        View locationContainer = binding.locationContainer;
        // A null GeoURI or one that fails isValid hides the whole location container and leaves
        // hasLocation false.
        if (geoLocation == null)
        {
            locationContainer.setVisibility(View.GONE);
        }
        else
        if (!geoLocation.isValid())
        {
            locationContainer.setVisibility(View.GONE);
        }
        else
        {
            locationContainer.setVisibility(View.VISIBLE);
            FontTextView locationLabel = binding.locationLabel;
            // Clearing the text makes the emptiness check below always true, so the label starts
            // hidden. Only showLocation makes it visible, and only with a non-empty address.
            locationLabel.setText(null);

            if (TextUtils.isEmpty(locationLabel.getText()))
            {
                locationLabel.setVisibility(View.GONE);
            }
            ImageView mapView = binding.mapView;
            // The map stays non-clickable until showLocation installs a LocationClickListener, so
            // a tap before the address is known does nothing.
            mapView.setOnClickListener(null);
            mapView.setClickable(false);

            LocationService locationService = LocationManager.getInstance();
            double lat = geoLocation.getLatitude();
            double lon = geoLocation.getLongitude();
            // A non-null address binds the map at once. Otherwise loadAddress is handed a
            // MapPreviewCallback that holds this view holder, the map view, the label and the
            // location.
            LocationAddress address = ((LocationManagerImpl) locationService).getAddress(lat, lon);
            if (address != null)
            {
                showLocation(mapView, locationLabel, geoLocation, address.address);
            }
            else
            {
                LocationService addressService = LocationManager.getInstance();
                ((LocationManagerImpl) addressService).loadAddress(geoLocation.getLatitude(), geoLocation.getLongitude(),
                                            new MapPreviewCallback(this, mapView, locationLabel, geoLocation));
            }
            hasLocation = true;
        }
        // change the layout parameters for sample and map image views depending on what is setup
        if ((hasSample & hasLocation))
        {
            height = fragment.getResources().getDimensionPixelSize(R.dimen.chat_ft_enriched_split_height);
        }
        // Both areas get the same height even when one is hidden. Since a hidden view is GONE,
        // only the visible area's height affects the layout.
        sampleView.getLayoutParams().height = height;
        locationContainer.getLayoutParams().height = height;

        // reset previous message gesture
        resetViewEffects(binding.llRoot);

        // show highlighted message if needed
        final ChatMessageBalloonView balloonView = binding.balloonView;
        applyMaskIdAlt(balloonView);
        applySelectedMaskColor(balloonView, position);

        // bind timestamp
        bindTextAndStatus(binding.timestampText, formatEnrichedCallingTimestamp(callComposerFT));

        // bind sim icon, sim background show error for ft
        boolean simBgVisibility = isResendAllowed(callComposerFT.getPeer(), 0);
        bindSimIcon(binding.simIcon, callComposerFT.getPeer(), simBgVisibility);

        // bind important info
        View importantIcon = binding.importantIcon;
        if (callComposerFT.isImportant())
        {
            importantIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            importantIcon.setVisibility(View.GONE);
        }

        // bind subject if available
        FontTextView subjectText = binding.subjectText;
        String subject = callComposerFT.getSubject();
        if (!TextUtils.isEmpty(subject))
        {
            subjectText.setText(highlightText(subject));
            subjectText.setVisibility(View.VISIBLE);
        }
        else
        {
            subjectText.setVisibility(View.GONE);
        }

        // bind app-wide gesture detector to the view
        bindGestureDetector(balloonView);

        // hide the Subject divider line if important and subject are gone
        View subjectDivider = binding.subjectDivider;
        // This check must come after the important icon and the subject are bound above. The
        // divider shows if either one is visible, for example an important entry with no subject.
        if (importantIcon.getVisibility() == View.GONE && subjectText.getVisibility() == View.GONE)
        {
            subjectDivider.setVisibility(View.GONE);
        }
        else
        {
            subjectDivider.setVisibility(View.VISIBLE);
        }

        // bottom padding and bottom divider line
        View bottomView = binding.bottomView;
        // This reuses the visibilities set earlier in this method. The bottom padding view shows
        // when the sample, the map, or both are visible.
        if (locationContainer.getVisibility() == View.GONE && sampleView.getVisibility() == View.GONE)
        {
            bottomView.setVisibility(View.GONE);
        }
        else
        {
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entries that show media get the position-based overlay mask. Plain entries fall back to the
     * parent's selected mask color.
     */
    @Override public final void applySelectedMaskColor(@NonNull ChatMessageBalloonView balloonView, int position)
    {
        EnrichedCallingCallComposerFT data = (EnrichedCallingCallComposerFT) ((HistoryEntryData) historyEntry).getData();
        // The same null and validity checks as bindViewHolder decide this, so both must stay in step.
        if (CallUtils.hasFileTransfer(data) || (data != null && data.getLocation() != null && data.getLocation().isValid()))
        {
            applyMaskOverlay(balloonView, position);
        }
        else
        {
            super.applySelectedMaskColor(balloonView, position);
        }
    }

    /**
     * Returns null until bindViewHolder has stored a binding.
     */
    @Nullable @Override public final View getBalloonView(@NonNull MotionEvent e)
    {
        ChatMessageItemBindingBase binding = (ChatMessageItemBindingBase) this.binding;
        if (binding == null)
        {
            return null;
        }
        return binding.balloonView;
    }

    /**
     * The status icon is returned as the avatar view. The result is null until bindViewHolder has
     * run.
     */
    @Nullable @ItemViewType @Override public final ImageView getAvatarView()
    {
        ChatMessageItemBindingBase binding = (ChatMessageItemBindingBase) this.binding;
        if (binding == null)
        {
            return null;
        }
        return binding.statusIcon;
    }

    /**
     * A null or empty address hides the label, but the map still gets its click listener and
     * preview. The preview size is found by SizeDeterminer, which passes it to a
     * LocationPreviewTarget for this location.
     */
    public final void showLocation(@NonNull ImageView mapView, @NonNull TextView labelView,
                                   @NonNull GeoURI geoLocation, @Nullable String address)
    {
        if (TextUtils.isEmpty(address))
        {
            labelView.setVisibility(View.GONE);
        }
        else
        {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(address);
        }

        double latitude = geoLocation.getLatitude();
        double longitude = geoLocation.getLongitude();
        mapView.setOnClickListener(new LocationClickListener(this, address, latitude, longitude));
        // The listener is always set, but the map is clickable only while the adapter is not in
        // selection mode.
        mapView.setClickable(!chatContext.messageAdapter.selectionMode);
        SizeDeterminer sizeDeterminer = new SizeDeterminer();
        sizeDeterminer.determineSize(mapView, true, new LocationPreviewTarget(mapView, geoLocation));
    }

    /**
     * Constructor
     *
     * @param context     Context.
     * @param fragment    Chat Fragment.
     * @param historyItem History entry item.
     */
    public ChatMessageEnrichedCallComposer(Context context, BaseChatFragment fragment, HistoryEntry historyItem)
    {
        super(context, fragment, historyItem);
    }
}

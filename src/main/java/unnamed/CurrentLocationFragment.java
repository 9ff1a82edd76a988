/*
 * Runs a press-and-drag quick-share gesture that sends the user's current location.
 * startQuickShare connects a CurrentLocationFinder with this fragment as its listener. Location
 * updates then reach setCurrentLocation, either directly from a cached address or after an
 * asynchronous address lookup, and the toast switches between the acquiring state and the location
 * state. onTouch follows the drag: over the trash item it shows a cancel hint, and on release it
 * either resets or calls shareCurrentLocation, which packs the location into an Intent. Failure
 * callbacks and resetState disconnect the finder and cancel the share.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.google.android.material.snackbar.Snackbar;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.quickshare.components.QuickShareItem;
import com.lanretix.android.cmail.location.LocationManager;
import com.lanretix.android.cmail.location.db.LocationAddress;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

public final class CurrentLocationFragment extends BaseQuickShareFragment implements CurrentLocationListener {

    private static final String TAG = "QuickShareCurrentLocationFragment";

    /**
     * Null until a location arrives together with a non-empty address. It is cleared after sharing
     * or resetting, and while it is null, releasing the finger cancels the share instead of
     * sending it.
     */
    public Location currentLocation;

    /**
     * Holds the last address passed to setCurrentLocation, even when empty or null. It is shown as
     * the toast message and sent as the address extra only when it is non-empty.
     */
    public String currentAddress;

    /**
     * True while the pointer is over the trash item during a drag. While it is set,
     * showAcquiringState and showLocationState return early, so the cancel hint is not overwritten
     * by a late location update.
     */
    public boolean hovering;

    /**
     * Created lazily in startQuickShare and reused. shareCurrentLocation and resetState disconnect
     * it and drop it, so the next start builds a new one; onPause only disconnects it.
     */
    public CurrentLocationFinder locationFetcher;

    /**
     * For the two location dialogs, a positive button opens the system location settings and
     * consumes the action. If no activity can handle that intent, a warning is logged and a
     * snackbar is shown, but true is still returned. Every other button or action goes to the
     * superclass.
     */
    @Override
    public boolean handleDialogAction(@NonNull final String action, @NonNull final String button, @NonNull final TypedBundle bundle) {
        switch (action) {
            case "com.lanretix.android.cmail.LOCATION_IS_NOT_ENABLE":
            case "com.lanretix.android.cmail.LOCATION_IMPROVE_PROVIDER":
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(button)) {
                    final Intent locationSettingsActivityIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    if (!AppUtils.safeStartActivity(this, locationSettingsActivityIntent)) {
                        UiLog.warn(TAG, "processOnDialogResult", "No application to handle intent. " + locationSettingsActivityIntent);
                        AppUtils.showSnackbar(R.string.action_cant_be_started, Toast.LENGTH_SHORT, getActivity());
                    }
                    return true;
                }
                break;
            default:
                return super.handleDialogAction(action, button, bundle);
        }

        // Reached only through the break, that is, a non-positive button on one of the two
        // location actions.
        return super.handleDialogAction(action, button, bundle);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_share_current_location_fragment, container, false);
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // The superclass sees every event first. This method returns true for all events, so the
        // whole gesture stays with this listener.
        super.onTouch(v, event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The trash hit test uses raw screen coordinates, not coordinates relative to this
                // view.
                if (trashItem.containsPoint(event.getRawX(), event.getRawY())) {
                    hovering = true;
                    trashItem.setState(QuickShareItem.State.HOVER);
                    if (!hovering) {
                        return true;
                    }
                    showMessage(getString(R.string.quick_share_alert_label_release_to_cancel_location));
                    // The trash icon comes from a theme attribute, so it follows the current
                    // theme.
                    final int trashIcon = AttributeManager.INSTANCE.getResourceId(R.attr.quickShareInfoToastIconTrash);
                    spinner.setVisibility(View.GONE);
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(trashIcon);
                } else {
                    // hovering is cleared before showing a state because both show methods do
                    // nothing while it is set. The state shown then depends on whether a location
                    // is already known.
                    hovering = false;
                    trashItem.setState(QuickShareItem.State.NORMAL);
                    if (currentLocation == null) {
                        showAcquiringState();
                    } else {
                        showLocationState();
                    }
                }

                return true;

            case MotionEvent.ACTION_CANCEL:
                // A cancel with an unknown tool type resets everything and cancels the share
                // without sending. Any other cancel falls through and is treated like a release.
                if (event.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN) {
                    resetState();
                    setTouchListener(null);
                    trashItem.setState(QuickShareItem.State.NORMAL);
                    return true;
                }

                // fall through

            case MotionEvent.ACTION_UP:
                // Releasing over the trash item drops the share, and releasing anywhere else sends
                // it. In both cases the listener is detached and the trash item returns to normal.
                if (trashItem.containsPoint(event.getRawX(), event.getRawY())) {
                    resetState();
                } else {
                    shareCurrentLocation();
                }

                setTouchListener(null);
                trashItem.setState(QuickShareItem.State.NORMAL);

                return true;

            default:
                break;
        }

        return true;
    }

    @Override
    public void startQuickShare() {
        super.startQuickShare();

        // Without a view, nothing beyond the superclass runs and no location fetching starts.
        if (getView() == null) {
            UiLog.warn(TAG, "startQuickShare", "Invalid view!");
            return;
        }

        if (locationFetcher == null) {
            locationFetcher = new CurrentLocationFinder(COMLibApp.getContext());
        }

        // connect runs on every start, including when an existing finder is reused after onPause.
        locationFetcher.connect(this);

        loadAvatar();
        revealViews();
        restoreVisibility();
        showAcquiringState();
    }

    @Override
    public void onPause() {
        // Disconnecting stops location updates while paused. The finder is kept, and the next
        // startQuickShare reconnects it.
        if (locationFetcher != null) {
            locationFetcher.disconnect();
        }

        super.onPause();
    }

    public void setCurrentLocation(@Nullable final Location location, @Nullable final String address) {
        // Updates are ignored once the share button is no longer pressed.
        if (!pressed) {
            return;
        }

        currentAddress = address;

        // A location is stored only together with an address. For example, (location, "") clears
        // currentLocation and shows the spinner again, while (location, any non-empty text) stores
        // the location and shows that text.
        if (TextUtils.isEmpty(address)) {
            UiLog.warn(TAG, "setCurrentLocation", "Invalid location address!");
            currentLocation = null;
            showAcquiringState();
        } else {
            currentLocation = location;
            showLocationState();
        }
    }

    private void shareCurrentLocation() {
        // The finder is dropped first so that no later update can change the location being sent.
        if (locationFetcher != null) {
            locationFetcher.disconnect();
            locationFetcher = null;
        }

        if (currentLocation == null) {
            UiLog.debug(TAG, "shareCurrentLocation", "Invalid current location");
            cancelQuickShare();
        } else {
            final Intent extras = new Intent();
            extras.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_TYPE", 0);
            extras.putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_LATITUDE", currentLocation.getLatitude());
            extras.putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_LONGITUDE", currentLocation.getLongitude());
            extras.putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_PRECISION", currentLocation.getAccuracy());
            // An empty address is sent as null, while the place name below is sent as an empty
            // string instead.
            extras.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_ADDRESS", TextUtils.isEmpty(currentAddress) ? null : currentAddress);
            extras.putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_URL", LocationUtils.buildMapsLink(currentLocation.getLatitude(), currentLocation.getLongitude()));
            // The static map preview is sized to the chat file-transfer dimensions.
            extras.putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_PREVIEW_URL", LocationUtils.buildStaticMapUrl(currentLocation.getLatitude(),
                    currentLocation.getLongitude(),
                    getResources().getDimensionPixelSize(R.dimen.chat_ft_width),
                    getResources().getDimensionPixelSize(R.dimen.chat_ft_height)));
            final String placeName = LocationUtils.getPlaceName(currentAddress, currentLocation.getLatitude(), currentLocation.getLongitude());
            extras.putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_NAME", !TextUtils.isEmpty(placeName) ? placeName : "");

            startQuickShareAction(14, extras);
        }

        // The location is cleared on both paths, so a second release without a new update cancels
        // instead of sending again.
        currentLocation = null;
    }

    /**
     * Loads the current user's avatar
     */
    public void loadAvatar() {
        // Without a picture path, the themed default placeholder is shown at once. Otherwise Glide
        // loads the bitmap behind that placeholder and shows it as a circle. Both paths hide the
        // spinner, including when this is called from showAcquiringState just after the spinner
        // was made visible.
        String imagePath = null;

        final PresenceManagerImpl presenceManager = (PresenceManagerImpl)PresenceManager.getInstance();
        final PresenceData presenceData = presenceManager.getMyPresenceData();
        // presenceData was fetched above; the second getMyPresenceData call only decides whether it
        // is used.
        final FileStorePath picturePath = presenceManager.getMyPresenceData() != null ? presenceData.getPicture(): null;
        if (picturePath != null) {
            imagePath = picturePath.getPath();
        }

        // isEmpty covers both a missing picture and an empty path.
        if (TextUtils.isEmpty(imagePath)) {
            final int avatarDefaultPlaceholder = AttributeManager.INSTANCE.getResourceId(R.attr.avatarDefaultPlaceholder);
            spinner.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(avatarDefaultPlaceholder);
        } else {
            final RequestBuilder requestBuilder = Glide.with(requireContext()).asBitmap();
            requestBuilder.load(imagePath);
            requestBuilder.apply(RequestOptions.placeholderOf(AttributeManager.INSTANCE.getResourceId(R.attr.avatarDefaultPlaceholder)));
            requestBuilder.into(new BitmapViewTarget(icon) {
                        @Override
                        public void onBitmapReady(final Bitmap bitmap) {
                            final RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(icon.getResources(), bitmap);
                            // Rounding is done with a circular RoundedBitmapDrawable, so the
                            // ImageView itself needs no clipping.
                            roundedDrawable.setCircular(true);

                            spinner.setVisibility(View.GONE);
                            icon.setVisibility(View.VISIBLE);
                            icon.setImageDrawable(roundedDrawable);
                        }
                    });
        }
    }

    @Override
    @UiThread
    public void onPermissionRequired() {
        UiLog.debug(TAG, "onPermissionRequired", "");
        // Requests fine and coarse location together. The request code 56 identifies this request
        // in the permission result.
        PermissionUtils.requestPermissionsFromList(
                getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                56
        );
    }

    @Override
    @UiThread
    public void onCurrentLocationUpdated(@NonNull final Location location) {
        // A cached address is used straight away; otherwise the address is requested
        // asynchronously and delivered through CurrentLocationAddressCallback.
        final LocationAddress locationAddress = ((LocationManagerImpl) LocationManager.getInstance())
                .getAddress(location.getLatitude(), location.getLongitude());
        // A cached entry is passed on at once with the same location object.
        if (locationAddress != null) {
            setCurrentLocation(location, locationAddress.address);
            return;
        }
        ((LocationManagerImpl) LocationManager.getInstance())
                .loadAddress(location.getLatitude(), location.getLongitude(), new CurrentLocationAddressCallback(this, location));
    }

    @Override
    @UiThread
    public void onNoLocationProvider() {
        // The share is abandoned before the location-disabled dialog is shown.
        resetState();
        LocationUtils.showLocationDisabledDialog(this);
    }

    @UiThread
    public void onDismissed() {

    }

    @Override
    @UiThread
    public void onAcquireLocationFailed() {
        // The share is reset first, and a short snackbar then explains that no address could be
        // acquired.
        resetState();
        Snackbar.make(getView(), R.string.location_unable_acquire_address, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    @UiThread
    public void onImproveLocationAccuracy() {
        // Like a disabled provider: the share is dropped and the user is sent to the location
        // settings.
        resetState();
        LocationUtils.showImproveAccuracyDialog(this);
    }

    /**
     * Stops fetching, forgets the location, hides the toast container, icon and spinner, and
     * empties the message. Only then does it cancel the share. Trash release, an unknown-tool
     * cancel and the failure callbacks all end here.
     */
    public void resetState() {
        if (locationFetcher != null) {
            locationFetcher.disconnect();
            locationFetcher = null;
        }
        currentLocation = null;
        toastContainer.setVisibility(View.GONE);
        message.setVisibility(View.INVISIBLE);
        message.setText("");
        icon.setVisibility(View.GONE);
        spinner.setVisibility(View.GONE);
        icon.setImageDrawable(null);
        cancelQuickShare();
    }

    public void showAcquiringState() {
        if (hovering) {
            return;
        }

        // The icon is made invisible rather than gone, so its space stays while the spinner runs.
        spinner.setVisibility(View.VISIBLE);
        icon.setVisibility(View.INVISIBLE);
        showMessage(getString(R.string.quick_share_current_location_label_acquiring_location));
        loadAvatar();
    }

    public void showLocationState() {
        if (hovering) {
            return;
        }

        spinner.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        // If the address is empty, a generic release-to-send label is shown in its place.
        showMessage(TextUtils.isEmpty(currentAddress) ? getString(R.string.quick_share_alert_label_release_to_send_location) : currentAddress);
        loadAvatar();
    }
}

/*
 * Map marker that can be shared in a call. It keeps MarkerOptions for position, title, snippet and
 * icon, plus the Marker once drawn. Committing needs an address. When there is no snippet, commit
 * looks the address up, either synchronously or through an asynchronous callback. updateAddress
 * then stores the result and calls commit again, which sends the action. The state is saved to and
 * restored from a Parcel in one fixed field order.
 */
package unnamed;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.calls.sharedsketchandmap.SharedSketchAndMapManager;
import com.lanretix.android.cmail.location.LocationManager;
import com.lanretix.android.cmail.location.db.LocationAddress;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction;

/**
 * Shared map action that places a marker
 */
public class SharedLocationMarker extends BooleanParcelable
{
    public static final Parcelable.Creator<SharedLocationMarker> CREATOR = new Parcelable.Creator<SharedLocationMarker>()
    {
        @Override
        public final SharedLocationMarker createFromParcel(Parcel parcel)
        {
            return new SharedLocationMarker(parcel);
        }

        @Override
        public final SharedLocationMarker[] newArray(int size)
        {
            return new SharedLocationMarker[size];
        }
    };

    /**
     * Null until draw adds the marker to a map. updateAddress and addPoint act on it.
     */
    public Marker marker;
    public MarkerOptions markerOptions;
    public String label;
    public String snippet;

    public Handler handler;

    /**
     * Sets only the superclass flag, so markerOptions stays null until something else assigns it.
     */
    public SharedLocationMarker(boolean myAction)
    {
        super(myAction);
    }

    public SharedLocationMarker(LatLng location, boolean myAction)
    {
        super(myAction);
        snippet = null;
        handler = new Handler(Looper.getMainLooper());
        label = WmcApplication.instance.getString(R.string.location_custom);
        final MarkerOptions options = new MarkerOptions();
        // A null location throws IllegalArgumentException. Otherwise the options get the
        // location_custom title and are not draggable.
        if (location == null)
        {
            throw new IllegalArgumentException("latlng cannot be null - " + "a position is required.");
        }
        else
        {
            options.position(location);
        }
        options.title(label);
        options.draggable(false);
        markerOptions = options;
        applyDefaultIcon();
    }

    public void applyDefaultIcon()
    {
        // Sets the icon on markerOptions, so it applies to markers drawn from those options
        // afterwards.
        final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(LocationUtils.getLocationIconAttr(5));
        markerOptions.icon(bitmapDescriptor);
    }

    /**
     * Reads in the order writeToParcel writes: superclass state, options, label, then snippet. A
     * null snippet read back means commit will look the address up again.
     */
    public SharedLocationMarker(final Parcel parcel)
    {
        super(parcel);
        snippet = null;
        handler = new Handler(Looper.getMainLooper());
        markerOptions = parcel.readParcelable(MarkerOptions.class.getClassLoader());
        label = parcel.readString();
        snippet = parcel.readString();
        // Reapplied after reading, so restored options carry the default icon whatever was
        // parcelled.
        applyDefaultIcon();
    }

    @Override
    public void draw(GoogleMap googleMap)
    {
        if (googleMap == null)
        {
            return;
        }
        // The log text says my or other, depending on the inherited enabled flag.
        LogHelper.debug(new StringBuilder("Drawing"), enabled ? "my" : "other", " marker", "SharedMapActionMarker", "draw");
        final MarkerOptions options = markerOptions;
        // Each call adds a new Marker from the stored options and keeps only the newest reference.
        final Marker drawnMarker = googleMap.addMarker(options);
        marker = drawnMarker;
        final LatLng destination = options.getPosition();
        if (destination == null)
        {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        else
        {
            drawnMarker.setPosition(destination);
        }
        marker.showInfoWindow();
    }

    @Override
    public final boolean isValid()
    {
        return false;
    }

    @Override
    public void commit(GoogleMap map)
    {
        // Without an address yet, fetch it first and commit the marker once it is known
        if (snippet == null)
        {
            // Grab the address
            final LatLng point = markerOptions.getPosition();
            LocationService instance = LocationManager.getInstance();
            double latitude = point.latitude;
            double longitude = point.longitude;
            // A synchronous lookup by coordinates. The cast assumes the LocationManager singleton
            // is a LocationManagerImpl.
            final LocationAddress address = ((LocationManagerImpl) instance).getAddress(latitude, longitude);

            // If we have the address already lets use it
            if (address != null)
            {
                // updateAddress always sets a non-null snippet before it calls commit, so the
                // re-entry takes the send branch instead of looking the address up again.
                updateAddress(map, address.address, address.locality);
                return;
            }

            // Load the address asynchronously
            LocationService instance1 = LocationManager.getInstance();
            // The callback gets this marker and the map so it can finish the commit when the
            // address arrives.
            MarkerAddressCallback callback5 = new MarkerAddressCallback(this, map);
            ((LocationManagerImpl) instance1).loadAddress(point.latitude, point.longitude, callback5);
            return;
        }

        // Send the action
        EnrichedCallingSharedModuleAction sharedAction = SharedMapActionFactory.toSharedAction(this);
        // Reached only with a non-null snippet, which is empty when no address text was found.
        UiLog.debug("SharedMapActionMarker", "commitAction", "Committing marker -> " + sharedAction);
        SharedSketchAndMapManager.getInstance().sendSharedMapAction(sharedAction);
    }

    @Override
    public boolean undo()
    {
        return false;
    }

    @Override
    public final void addPoint(GoogleMap googleMap, LatLng latLng)
    {
        if ((marker == null) || (googleMap == null) || (latLng == null))
        {
            UiLog.debug("SharedMapActionMarker", "updateAction", "Can't add a drawn marker");
            return;
        }
        // Moves only the drawn Marker. markerOptions keeps the first position, so getPosition and
        // the address lookup in commit still use that position.
        final Marker marker = this.marker;
        marker.setPosition(latLng);
    }

    public LatLng getPosition()
    {
        final LatLng position = markerOptions.getPosition();
        // Returns a fresh LatLng copy of the options' position.
        return new LatLng(position.latitude, position.longitude);
    }

    /**
     * The marker must already be drawn, because showInfoWindow is always called on it here.
     */
    public final void updateAddress(@NonNull GoogleMap googleMap, @Nullable String address, @Nullable String position)
    {
        // Update the marker title with the label, if any
        if (!TextUtils.isEmpty(position))
        {
            // A non-empty locality replaces the label and the title on both the options and the
            // marker. An empty one keeps the old title.
            label = position;
            markerOptions.title(position);
            Marker marker = this.marker;
            marker.setTitle(position);
        }

        if (TextUtils.isEmpty(address))
        {
            // An empty or null address still sets snippet to "", which marks the lookup as done
            // without writing a snippet to the marker.
            snippet = "";
        }
        else
        {
            snippet = address;
            markerOptions.snippet(address);
            final Marker marker = this.marker;
            marker.setSnippet(address);
        }

        marker.showInfoWindow();
        // Re-enters commit, which now sends the action because snippet is non-null.
        commit(googleMap);
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The write order must match the read order in the Parcel constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(markerOptions, flags);
        parcel.writeString(label);
        parcel.writeString(snippet);
    }
}

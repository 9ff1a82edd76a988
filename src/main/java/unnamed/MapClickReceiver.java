package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.GoogleMap;

/**
 * Map listener that only keeps the delegate it receives.
 */
public final class MapClickReceiver implements GoogleMap.OnMapClickListener
{
    public final LocationMarkerCallback delegate;

    public MapClickReceiver(LocationMarkerCallback delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public void onMapClick(LatLng latLng)
    {
        // Nothing to do: having a click listener is what keeps a tap on the preview map from
        // opening the maps app.
    }

}

package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Row of the known Wi-Fi networks list: view type 0 is a plain text row (such as "not connected
 * to Wi-Fi"), view type 1 is a stored network with its trusted toggle and rating. Built by
 * VowifiLocationListCallback from the NETWORK_RATING rows; checked is the only mutable field and
 * mirrors the row's whitelisted flag while the user toggles it.
 */
public final class VoWifiListItem {

    /** NETWORK_RATING row id (0 for the placeholder row); the selection keeps these ids. */
    public final Long id;

    /** 0 text row, 1 network row. */
    public final int viewType;

    /** The row text: the stored SSID for a network row. */
    public final String title;

    /** Whether the network is trusted (whitelisted) for Wi-Fi calling. */
    public boolean checked;

    /** Address of the place the network was rated at, or the "no location" text. */
    @Nullable
    public final String address;

    /** Call quality rating; zero or below hides the rating bar. */
    public final float rating;

    /** Coordinates stored with the network, used to delete exactly that row. */
    public final double latitude;

    public final double longitude;

    public VoWifiListItem(@NonNull final Long id, final int viewType, @NonNull final String title, final boolean checked,
                          @Nullable final String address, final float rating, final double latitude, final double longitude) {
        this.id = id;
        this.viewType = viewType;
        this.title = title;
        this.checked = checked;
        this.address = address;
        this.rating = rating;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

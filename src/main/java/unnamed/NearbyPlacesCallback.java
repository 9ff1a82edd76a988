package unnamed;

import android.location.Location;

import org.jetbrains.annotations.NotNull;

import com.google.android.libraries.places.api.model.Place;

import java.util.List;

/**
 * Receiver of a search for places near a location (PlacesRepository.searchPlacesNear).
 */
public interface NearbyPlacesCallback {

    /**
     * The places found around the location; empty when the search failed.
     */
    void onNearbyPlacesLoaded(@NotNull Location location, @NotNull List<? extends Place> places);
}

package unnamed;

import org.jetbrains.annotations.NotNull;

import com.google.android.libraries.places.api.model.Place;

import java.util.List;

/**
 * Interface used to handle the places obtained from finding place like request.
 */
public interface PlacesCallback {

    /**
     * Places callback
     *
     * @param places places
     */
    void onPlacesLoaded(@NotNull final List<? extends Place> places);
}

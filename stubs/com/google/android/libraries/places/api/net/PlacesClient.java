// Stand-in for the Google Places SDK client (com.google.android.libraries.places:places). The app
// only keeps the client; no place query reaches the network from this host.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

    Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request);
}

// Stand-in for the Google Places SDK client (com.google.android.libraries.places:places). The app
// only keeps the client; no place query reaches the network from this host.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}

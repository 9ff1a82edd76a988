// Stand-in for the Google Places SDK entry point (com.google.android.libraries.places:places; the
// served versions need Compose and a newer androidx). It keeps the API key it is initialized with
// and hands out a client that never reaches the network.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient() {
        };
    }
}

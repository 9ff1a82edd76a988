// Stand-in for the Google Places SDK entry point (com.google.android.libraries.places:places; the
// served versions need Compose and a newer androidx). It keeps the API key it is initialized with
// and hands out a client that never reaches the network: its queries fail with a network error.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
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
            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
                return Tasks.forException(noNetwork());
            }

            @Override
            public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
                return Tasks.forException(noNetwork());
            }

            @Override
            public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
                return Tasks.forException(noNetwork());
            }
        };
    }

    /**
     * Every query of the client fails the way the SDK reports an unreachable network.
     */
    private static ApiException noNetwork() {
        return new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR));
    }
}

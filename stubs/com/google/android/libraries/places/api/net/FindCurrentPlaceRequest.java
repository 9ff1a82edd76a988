// Stand-in for the Google Places SDK's FindCurrentPlaceRequest
// (com.google.android.libraries.places:places): the fields asked for the places around the device.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class FindCurrentPlaceRequest {

    private final List<Place.Field> placeFields;

    private FindCurrentPlaceRequest(List<Place.Field> placeFields) {
        this.placeFields = placeFields;
    }

    public static FindCurrentPlaceRequest newInstance(List<Place.Field> placeFields) {
        return new FindCurrentPlaceRequest(placeFields);
    }

    public List<Place.Field> getPlaceFields() {
        return placeFields;
    }
}

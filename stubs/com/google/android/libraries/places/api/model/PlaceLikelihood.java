// Stand-in for the Google Places SDK's PlaceLikelihood (com.google.android.libraries.places:places):
// one candidate of a current-place query.
package com.google.android.libraries.places.api.model;

public final class PlaceLikelihood {

    private final Place place;

    public PlaceLikelihood(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}

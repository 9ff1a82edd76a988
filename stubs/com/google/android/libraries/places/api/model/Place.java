// Stand-in for the Google Places SDK's Place (com.google.android.libraries.places:places): a found
// place's name, address and position. Places reach the app only in responses that a test hands in.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    /**
     * The place data a fetch asks for.
     */
    public enum Field {
        NAME, ADDRESS, LAT_LNG
    }

    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(String name, String address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}

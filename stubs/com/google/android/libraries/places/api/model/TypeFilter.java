// Stand-in for the Google Places SDK's TypeFilter (com.google.android.libraries.places:places): the
// kind of place an autocomplete query asks for.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS, CITIES, ESTABLISHMENT, GEOCODE, REGIONS
}

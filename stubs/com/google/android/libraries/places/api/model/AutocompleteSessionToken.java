// Stand-in for the Google Places SDK's autocomplete session token
// (com.google.android.libraries.places:places): a random id that groups the queries of one session.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {

    private final UUID id;

    private AutocompleteSessionToken(UUID id) {
        this.id = id;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID());
    }

    @Override
    public String toString() {
        return id.toString();
    }
}

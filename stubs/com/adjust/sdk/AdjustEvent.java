// Stand-in for the Adjust attribution SDK's AdjustEvent (com.adjust:adjust-android): one event to
// track, named by its event token.
package com.adjust.sdk;

public final class AdjustEvent {

    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}

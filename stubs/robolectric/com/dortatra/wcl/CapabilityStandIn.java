package com.dortatra.wcl;

import com.dortatra.wcl.api.CapabilityAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Date;
import java.util.HashMap;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn): capability queries. No network is
 * reachable here, so a queried peer answers as one that is not registered for rich services: its
 * capabilities come back to the query's callback with no features (status not found).
 */
public final class CapabilityStandIn {
    private CapabilityStandIn() {
    }

    @Implements(CapabilityAPI.class)
    public static class Fetch {
        @Implementation
        protected void fetchCapabilities(CapabilityAPI.FetchCapabilitiesCallback callback, URI uri, boolean async,
                CapabilitiesDefinitions.CapabilitiesReason reason) {
            Capabilities capabilities = new Capabilities();
            capabilities.setUri(uri);
            capabilities.setFeatures(new HashMap<>());
            capabilities.setStatus(UserAgentDefines.UAStatusCode.UA_SC_NOT_FOUND);
            capabilities.m_lastUpdateList = new HashMap<>();
            capabilities.setLastupdated(CapabilitiesDefinitions.CapabilitiesTech.TECH_OPTIONS, new Date());
            if (callback != null) {
                COMLibApp.post(() -> callback.onCapabilities(capabilities, true));
            }
        }
    }
}

package com.dortatra.wcl;

import com.dortatra.wcl.api.CapabilityAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn): capabilities. A peer's capabilities
 * are what the network reported of it (report(), played by a test or a try as the network does):
 * the engine keeps them, tells its capability subscribers, and answers queries from them. A peer
 * that nothing was reported of is not registered for rich services: no features, status not found.
 * A poll (runPolling) of the polling list that the app hands over (its contacts' URIs, with
 * retrieveCapabilitiesList) asks the network nothing: it only counts the list down, telling the
 * polling subscribers its progress once a number, and the polled peers keep what was reported of
 * them; asked before the list is there, it runs once the list comes. The peers newly RCS-enabled
 * since a time are those reported so since then.
 */
public final class CapabilityStandIn {
    /** The last report of each peer, by its complete URI. */
    private static final Map<String, Report> REPORTED = new ConcurrentHashMap<>();
    /** The numbers the app handed over to poll, and the poll asked for before they came (else null). */
    private static final List<URI> POLLING_LIST = new CopyOnWriteArrayList<>();
    private static volatile CapabilitiesDefinitions.CapabilitiesTech pollAsked;

    /** A peer's features, by their descriptors, as reported at a time; since when it is RCS-enabled (else null). */
    private record Report(URI peer, List<String> features, Date at, Date enabledAt) {
    }

    private CapabilityStandIn() {
    }

    static void reset() {
        REPORTED.clear();
        POLLING_LIST.clear();
        pollAsked = null;
    }

    private static String key(URI peer) {
        return peer.toString(URI.URIConversion.CONV_COMPLETE);
    }

    /**
     * The network reports a peer's capabilities: the features it has, by their descriptors (such as
     * "RCSEENABLED", "RCSIM", "GEOPUSH", "RCSIM-FT-HTTP"). The engine keeps them in place of what it
     * knew and tells the capability subscribers, on its own thread.
     */
    public static void report(URI peer, String... features) {
        Report before = REPORTED.get(key(peer));
        Date now = new Date();
        Date enabledAt = !List.of(features).contains("RCSEENABLED") ? null
            : before != null && before.enabledAt() != null ? before.enabledAt() : now;
        REPORTED.put(key(peer), new Report(peer, List.of(features), now, enabledAt));
        Capabilities capabilities = of(peer);
        COMLibApp.post(() -> EngineStandIn.subscribers(CapabilityAPI.CapabilitiesUpdatedEventCallback.class)
            .forEach(l -> l.onCapabilitiesUpdated(capabilities, false)));
    }

    /** What the engine knows of a peer, as a new description. */
    static Capabilities of(URI peer) {
        Report report = REPORTED.get(key(peer));
        Capabilities capabilities = new Capabilities();
        capabilities.setUri(peer);
        capabilities.setFeatures(new HashMap<>());
        if (report != null) {
            report.features().forEach(name -> capabilities.getFeatures().put(new Feature(name), true));
        }
        capabilities.setStatus(report == null ? UserAgentDefines.UAStatusCode.UA_SC_NOT_FOUND : UserAgentDefines.UAStatusCode.UA_SC_OK);
        capabilities.m_lastUpdateList = new HashMap<>();
        capabilities.setLastupdated(CapabilitiesDefinitions.CapabilitiesTech.TECH_OPTIONS, report == null ? new Date() : report.at());
        return capabilities;
    }

    /** The engine's capabilities store, which the reports fill. */
    @Implements(CapabilityAPI.class)
    public static class Fetch {
        /** Answered to the query's callback; a query without one is answered to the capability subscribers. */
        @Implementation
        protected void fetchCapabilities(CapabilityAPI.FetchCapabilitiesCallback callback, URI uri, boolean async,
                CapabilitiesDefinitions.CapabilitiesReason reason) {
            Capabilities capabilities = of(uri);
            COMLibApp.post(() -> {
                if (callback != null) {
                    callback.onCapabilities(capabilities, true);
                } else {
                    EngineStandIn.subscribers(CapabilityAPI.CapabilitiesUpdatedEventCallback.class)
                        .forEach(l -> l.onCapabilitiesUpdated(capabilities, false));
                }
            });
        }

        /** The stored capabilities of those of the peers that the engine knows. */
        @Implementation
        protected void retrieveCapabilitiesList(CapabilityAPI.CapabilitiesListCallback callback, List<URI> uris) {
            List<Capabilities> known = new ArrayList<>();
            for (URI uri : uris) {
                if (REPORTED.containsKey(key(uri))) {
                    known.add(of(uri));
                }
            }
            COMLibApp.post(() -> callback.onCapabilitiesList(known));
            POLLING_LIST.clear();
            POLLING_LIST.addAll(uris);
            if (pollAsked != null) {
                poll(pollAsked);
            }
        }

        @Implementation
        protected void retrieveAllCapabilitiesList(CapabilityAPI.CapabilitiesListCallback callback) {
            List<Capabilities> known = new ArrayList<>();
            REPORTED.values().forEach(report -> known.add(of(report.peer())));
            COMLibApp.post(() -> callback.onCapabilitiesList(known));
        }

        /** The peers that became RCS-enabled at or after the time. */
        @Implementation
        protected void retrieveNewRSCEnabledCapabilitiesList(CapabilityAPI.CapabilitiesListCallback callback, Date since) {
            List<Capabilities> enabled = new ArrayList<>();
            REPORTED.values().stream().filter(r -> r.enabledAt() != null && !r.enabledAt().before(since))
                .forEach(r -> enabled.add(of(r.peer())));
            COMLibApp.post(() -> callback.onCapabilitiesList(enabled));
        }

        @Implementation
        protected void runPolling(CapabilitiesDefinitions.CapabilitiesTech tech) {
            pollAsked = tech;
            if (!POLLING_LIST.isEmpty()) {
                poll(tech);
            }
        }

        /** A poll of the polling list: its progress (total, remaining), counted down once a number. */
        private static void poll(CapabilitiesDefinitions.CapabilitiesTech tech) {
            pollAsked = null;
            int total = POLLING_LIST.size();
            COMLibApp.post(() -> {
                for (int remaining = total - 1; remaining >= 0; remaining--) {
                    for (CapabilityAPI.EventPollingProgressCallback l : EngineStandIn.subscribers(CapabilityAPI.EventPollingProgressCallback.class)) {
                        l.onEventPollingProgress(tech, total, remaining);
                    }
                }
            });
        }

        @Implementation
        protected long jniSubscribePollingProgressEvent(CapabilityAPI.EventPollingProgressCallback callback,
                CapabilitiesDefinitions.CapabilitiesTech tech) {
            return EngineStandIn.subscribe(callback).hashCode();
        }

        @Implementation
        protected EventSubscription subscribeCapabilitiesUpdatedEvent(CapabilityAPI.CapabilitiesUpdatedEventCallback callback) {
            return EngineStandIn.subscribe(callback);
        }

        @Implementation
        protected EventSubscription subscribeCapabilitiesListUpdatedEvent(CapabilityAPI.CapabilitiesListUpdatedEventCallback callback) {
            return EngineStandIn.subscribe(callback);
        }

        @Implementation
        protected void unsubscribe(EventSubscription subscription) {
            EngineStandIn.unsubscribe(subscription);
        }
    }
}

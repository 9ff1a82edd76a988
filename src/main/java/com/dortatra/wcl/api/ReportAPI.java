package com.dortatra.wcl.api;

import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.ReportDefinitions;
import com.dortatra.wcl.api.report.ReportGenericData;
import com.dortatra.wcl.api.report.ReportingHttpEndpointConfig;

import java.util.HashMap;

/**
 * ReportAPI class which exposes the reporting functions of the library.
 */
public class ReportAPI {

    /**
     * Reference to the owning library object, assigned only in the constructor and not read
     * anywhere in this class.
     */
    private COMLib m_comlib;

    public ReportAPI(final COMLib comlib) {
        m_comlib = comlib;
    }

    /**
     * Interface callback for availability change events.
     *
     * @see com.dortatra.wcl.api.ReportAPI#subscribeAvailabilityChangedEvent(com.dortatra.wcl.api.ReportAPI.EventAvailabilityChangedCallback)
     */
    public interface EventAvailabilityChangedCallback {
        void onAvailabilityChanged(boolean available);
    }

    /**
     * Check if the reporting functionality is enabled.
     *
     * @return A boolean value that designates if the reporting functionality
     * is enabled.
     */
    public native boolean isEnabled();

    /**
     * Submit a report without a reporting HTTP endpoint configuration.
     */
    public void report(int id, HashMap<ReportDefinitions.ReportKey, Object> map) {
        // Passing null for the configuration means the report is submitted without a reporting
        // HTTP endpoint configuration.
        report(id, map, null);
    }

    public native void report(int id, HashMap<ReportDefinitions.ReportKey, Object> map, ReportingHttpEndpointConfig config);

    /**
     * Submits generic report data without an endpoint configuration by passing null to the native
     * overload.
     */
    public void reportGeneric(ReportGenericData data) {
        reportGeneric(data, null);
    }

    public native void reportGeneric(ReportGenericData data, ReportingHttpEndpointConfig config);

    /**
     * Define a common payload entry for the reports.
     *
     * @param key The key for the payload entry.
     *
     * @param value The value for the payload entry.
     */
    public native void addCommonPayload(final String key, final String value);

    /**
     * Register a listener which is called whenever the reporting availability
     * changes.
     *
     * @param eventAvailabilityChangedCallback Callback used to monitor changes
     * to the reporting availability.
     *
     * @see com.dortatra.wcl.api.ReportAPI.EventAvailabilityChangedCallback#onAvailabilityChanged(boolean)
     */
    public native EventSubscription subscribeAvailabilityChangedEvent(EventAvailabilityChangedCallback eventAvailabilityChangedCallback);

    /**
     * Unsubscribe a previously registered listener using its subscription.
     */
    public native void unsubscribe(EventSubscription eventSubscription);
}

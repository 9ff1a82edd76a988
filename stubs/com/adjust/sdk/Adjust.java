// Stand-in for the Adjust attribution SDK's entry point (com.adjust:adjust-android). onCreate logs
// the configuration it is started with through the SDK logger; no session or event is sent
// anywhere.
package com.adjust.sdk;

public final class Adjust {

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        ILogger logger = AdjustFactory.getLogger();
        if (logger != null) {
            logger.info("Started for app token %s in the %s environment; nothing is sent from this host",
                    adjustConfig.appToken, adjustConfig.environment);
        }
    }

    public static void onResume() {
        ILogger logger = AdjustFactory.getLogger();
        if (logger != null) {
            logger.verbose("Session resumed");
        }
    }

    public static void onPause() {
        ILogger logger = AdjustFactory.getLogger();
        if (logger != null) {
            logger.verbose("Session paused");
        }
    }

    public static void trackEvent(AdjustEvent event) {
        ILogger logger = AdjustFactory.getLogger();
        if (logger != null) {
            logger.debug("Event %s tracked; nothing is sent from this host", event.eventToken);
        }
    }
}

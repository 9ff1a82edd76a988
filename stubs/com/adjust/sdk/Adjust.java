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
}

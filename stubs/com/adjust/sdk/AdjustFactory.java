// Stand-in for the Adjust attribution SDK's AdjustFactory (com.adjust:adjust-android): holds the
// logger that the SDK writes to.
package com.adjust.sdk;

public final class AdjustFactory {

    private static ILogger logger;

    private AdjustFactory() {
    }

    public static void setLogger(ILogger sdkLogger) {
        logger = sdkLogger;
    }

    static ILogger getLogger() {
        return logger;
    }
}

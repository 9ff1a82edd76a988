package com.calmetra.libs.notifications.logger;

import unnamed.Logger2;

/**
 * Static holder for a shared Logger2; get returns null until set is called.
 */
public final class Logger {

    private static Logger2 logger;

    private Logger() {
    }

    public static Logger2 get() {
        return logger;
    }

    public static void set(Logger2 loggerToSet) {
        logger = loggerToSet;
    }

}

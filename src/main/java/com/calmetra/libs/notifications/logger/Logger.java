package com.calmetra.libs.notifications.logger;

import unnamed.LibraryLogger;

/**
 * Static holder for a shared LibraryLogger; get returns null until set is called.
 */
public final class Logger {

    private static LibraryLogger logger;

    private Logger() {
    }

    public static LibraryLogger get() {
        return logger;
    }

    public static void set(LibraryLogger loggerToSet) {
        logger = loggerToSet;
    }

}

package com.calmetra.libs.notifications;

import androidx.annotation.NonNull;

import com.calmetra.libs.notifications.logger.Logger;

import unnamed.LibraryLogger;

/**
 * Common use class to interact with the library.
 */
public final class NotificationsLibrary {

    private NotificationsLibrary() {

    }

    /**
     * Initializes the library with a logger implementation.
     *
     * @param logger the logger
     *
     * @see LibraryLogger
     */
    public static void initialize(@NonNull LibraryLogger logger) {

        // Must be called before the library logs anything, or those messages have no logger to go
        // to.
        Logger.set(logger);
    }


}

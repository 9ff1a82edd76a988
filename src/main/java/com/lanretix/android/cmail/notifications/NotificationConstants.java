/*
 * Holds notification constants: animationDuration, which is computed once when the class loads,
 * and two annotations that are kept only in source.
 */
package com.lanretix.android.cmail.notifications;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class for notification constants.
 */
public final class NotificationConstants {

    public static final int animationDuration;

    static {
        boolean initialized = WmcApplication.initialized;
        // Uses the platform medium animation time in milliseconds, but never less than 300; for
        // example, 400 stays 400 and 200 becomes 300.
        animationDuration = Math.max(300, COMLibApp.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NotificationKind {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface NotificationType {}
}

package com.calmetra.libs.notifications;

/**
 * Constants shared across the library.
 */
class Values {

    /**
     * Sentinel for unset integer fields, such as progress.
     */
    public static final int INVALID_VALUE = -1;

    /**
     * String representing the action to be executed when a single notification should be dismissed.
     */
    static final String ACTION_DISMISS_SINGLE = "ACTION_DISMISS_SINGLE";

    /**
     * String representing the action to be executed when a clustered notification should be dismissed in its totality.
     */
    static final String ACTION_DISMISS_CLUSTERED = "ACTION_DISMISS_CLUSTERED";

    /**
     * String representing the action to be executed when a single notification is clicked.
     */
    static final String ACTION_SINGLE_NOTIFICATION_CLICK = "ACTION_SINGLE_NOTIFICATION_CLICK";

    /**
     * String representing the action to be executed when a clustered notification is clicked.
     */
    static final String ACTION_CLUSTERED_NOTIFICATION_CLICK = "ACTION_CLUSTERED_NOTIFICATION_CLICK";

    /**
     * String representing the intent extra with the notification type.
     */
    static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * String representing the intent extra with the notification id.
     */
    static final String EXTRA_ID = "EXTRA_ID";

    /**
     * String representing the intent extra with the cluster of ids in case of clustered notification.
     */
    static final String EXTRA_CLUSTER_IDS = "EXTRA_CLUSTER_IDS";

    /**
     * String representing the intent extra with a pending intent.
     */
    static final String EXTRA_PENDING_INTENT = "EXTRA_PENDING_INTENT";

    /**
     * String representing the intent extra with a boolean value representing if a notification should be autocancellable or not.
     */
    static final String EXTRA_AUTO_CANCEL = "EXTRA_AUTO_CANCEL";

    /**
     * String representing the intent extra with a boolean value representing if a notification is a clustered one or not.
     */
    static final String EXTRA_IS_CLUSTER_TYPE = "EXTRA_IS_CLUSTER_TYPE";

}

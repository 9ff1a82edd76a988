/*
 * Callback through which an attached notification asks its owner to refresh or dismiss it.
 */
package com.calmetra.libs.notifications;

interface ISelfUpdate {

    void onSelfUpdate(SimpleNotification notification);

    void onSelfDismiss(SimpleNotification notification);
}

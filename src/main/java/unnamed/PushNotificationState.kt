/*
 * Provides a Callback that receives the result of setting a chat push notification's state. The
 * callback is returned at once. A null key fills it with 1 synchronously; otherwise a background
 * task calls the main API, which fills it later.
 */
package unnamed

import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.COMLibApp

class PushNotificationState(
    private val notificationKey: String?,
    private val notificationType: Int,
    private val notificationState: Int,
) : ContentSourceProvider {

    override fun getSource(): Callback<Int> {
        val callback = Callback<Int>(null)

        if (this.notificationKey == null) {
            callback.setValue(1)
            return callback
        }

        TaskRunner.execute(
            "PushNotificationAdditionalInfoHandler.pushNotificationState",
            5,
        ) {
            // Logging happens only when the application is not debuggable and the push
            // notification debug flag is on.
            val debuggable =
                WmcApplication.debuggable.not() && AppLogFeatureControl.isPushNotificationDebugLog

            if (debuggable) {
                UiLog.debug(
                    "PushNotificationAdditionalInfoHandler",
                    "getSource",
                    "setChatPushNotificationState, notificationKey=$notificationKey, notificationType=$notificationType, notificationState=$notificationState",
                )
            }

            COMLibApp
                .comLibInstance()
                .apis()
                .mainAPI()
                .setChatPushNotificationState(
                    callback,
                    notificationKey,
                    notificationType,
                    notificationState,
                )
        }
        // When the key is not null, the value may not be set yet at this point, so callers must
        // wait on the callback.
        return callback
    }
}

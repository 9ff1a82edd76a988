package unnamed

import android.content.Intent
import com.dortatra.wcl.COMLibApp

/**
 * Carries out the actions of a push notification (click, quick reply, mute): opens the screen
 * that the conversation routing resolved.
 */
class PushNotificationInteractionHandler {

    /**
     * Starts the resolved screen from the application context, so it needs a task of its own.
     */
    fun startSplashWithIntent(intent: Intent) {
        UiLog.debug("PushNotificationInteractionHandler", "startSplashWithIntent", "intent=$intent")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        COMLibApp.getContext().startActivity(intent)
    }

    companion object {
        /**
         * An action is carried out only when the notification's conversation info came with it.
         */
        @JvmStatic
        fun handleInteractionConditions(info: PushConversationInfo?): Boolean {
            if (info == null) {
                UiLog.warn("PushNotificationInteractionHandler", "handleInteractionConditions", "Missing push conversation info")
                return false
            }
            return true
        }
    }
}

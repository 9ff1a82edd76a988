package unnamed

import com.lanretix.android.cmail.control.ControlManager
import kotlin.jvm.JvmField
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Both cookie methods are no-ops, so this jar never returns or keeps cookies.
 */
class RcsPromotion : CookieJar, NabTaskHost {

    // Hands out no cookies.
    override fun loadForRequest(url: HttpUrl): List<Cookie> = emptyList()

    // Stores nothing.
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {}

    companion object {

        /**
         * Module key that DebugToolsManager names as its prerequisite (see
         * ProviderSettingsHelper.verifyAssertionsEnabled).
         */
        @JvmField
        val FEATURE: RcsPromotion = RcsPromotion()

        @JvmField
        val defaultInstance: RcsPromotion = RcsPromotion()

        @JvmField
        val fallbackInstance: RcsPromotion = RcsPromotion()

        @JvmStatic
        fun incrementNumberOfTriggers() {
            // Read-then-write is not atomic; concurrent calls can lose an increment. A missing key
            // starts at 0, so the first call stores 1.
            val count = PreferencesManager.getDefault()
                .getInt("promotion_number_of_triggers", 0)
                .plus(1)

            PreferencesManager.getDefault()
                .putInt("promotion_number_of_triggers", count)

            UiLog.debug("RcsPromotionPreferences", "incrementNumberOfTriggers", "# of triggers: $count")
        }

        /**
         * Turns the RCS promotion on or off: when on, RcsPromotionManager listens to master-switch
         * changes (it registers only while multi-line is disabled, as resetRcsPromotionPreferences
         * does), so switching RCS off triggers the promotion; when off it stops listening.
         */
        @JvmStatic
        fun setEnabled(enabled: Boolean) {
            UiLog.debug("RcsPromotionPreferences", "setEnabled", "enabled=$enabled")
            val controlManager = ControlManager.getInstance()
            if (enabled) {
                controlManager.registerMasterSwitchCallback(RcsPromotionManager.instance)
            } else {
                controlManager.masterSwitchCallbacks.remove(RcsPromotionManager.instance)
            }
        }

        @JvmStatic
        fun setForceRcsPromotionSchedule(force: Boolean) {
            UiLog.debug("RcsPromotionPreferences", "setForceRcsPromotionSchedule", "force=$force")

            PreferencesManager.getDefault()
                .putBoolean("promotion_force_schedule", force)
        }

        @JvmStatic
        fun updateTriggerTimestamp() {
            // Wall-clock time in milliseconds, so it moves if the device clock changes.
            val timestamp = System.currentTimeMillis()

            UiLog.debug("RcsPromotionPreferences", "updateTriggerTimestamp", "newRejectedTimestamp=$timestamp")

            PreferencesManager.getDefault()
                .putLong("promotion_rejected_terms_timestamp", timestamp)
        }

        @JvmStatic
        fun shouldForceRcsPromotionSchedule(): Boolean =
            PreferencesManager.getDefault().getBoolean("promotion_force_schedule", false)

        // 0 when the promotion was never rejected (or never-ask-again removed the timestamp).
        @JvmStatic
        fun getLastRejectedTimestamp(): Long =
            PreferencesManager.getDefault().getLong("promotion_rejected_terms_timestamp", 0L)
    }
}

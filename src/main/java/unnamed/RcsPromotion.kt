package unnamed

import kotlin.jvm.JvmField

/**
 * Both cookie methods are no-ops, so this jar never returns or keeps cookies.
 */
class RcsPromotion : e13 {

    // Hands out no cookies.
    override fun b(url: dr2): List<Any> = emptyList()

    // Stores nothing.
    override fun c(url: dr2, cookies: List<Any>) {}

    companion object {

        @JvmField
        val defaultInstance: RcsPromotion = RcsPromotion()

        @JvmField
        val fallbackInstance: RcsPromotion = RcsPromotion()

        @JvmStatic
        fun incrementNumberOfTriggers() {
            // Read-then-write is not atomic; concurrent calls can lose an increment. A missing key
            // starts at 0, so the first call stores 1.
            val count = PreferencesManager.getDefault()
                .getInt2("promotion_number_of_triggers", 0)
                .plus(1)

            PreferencesManager.getDefault()
                .putInt("promotion_number_of_triggers", count)

            UiLog.debug("RcsPromotionPreferences", "incrementNumberOfTriggers", "# of triggers: $count")
        }

        @JvmStatic
        fun setForceRcsPromotionSchedule(force: Boolean) {
            UiLog.debug("RcsPromotionPreferences", "setForceRcsPromotionSchedule", "force=$force")

            PreferencesManager.getDefault()
                .putBoolean2("promotion_force_schedule", force)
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
            PreferencesManager.getDefault().getBoolean2("promotion_force_schedule", false)

        // 0 when the promotion was never rejected (or never-ask-again removed the timestamp).
        @JvmStatic
        fun getLastRejectedTimestamp(): Long =
            PreferencesManager.getDefault().getLong2("promotion_rejected_terms_timestamp", 0L)
    }
}

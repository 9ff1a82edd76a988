/*
 * Works out the send-customer promotion badge state from remote configuration and a stored trigger
 * time, and keeps one Timer that marks the badge as due when the configured interval has passed.
 * Opening the screen while the badge shows stores the current time and starts a full interval.
 * When the timer fires, it stores 0 as the trigger time and calls refresh() on each registered
 * listener. Configuration updates cancel the timer, and in state 2 they reschedule it for the
 * remaining time. Initialization registers for configuration updates only when custom tabs are
 * available.
 */
package unnamed

import com.dortatra.wcl.Configuration
import java.util.TimerTask
import kotlin.math.max

object ContentPromotionBadgeManager : RemoteConfig.AvailabilityListener {
    @JvmField
    var timer: java.util.Timer? = null

    @JvmField
    val listeners = java.util.ArrayList<ContentPromotionBadgeListener>()

    /**
     * Returns 0 when unavailable or when the configured interval is not positive. Otherwise it
     * reads the stored time: -1 (never stored) gives 1, 0 gives 3, and a time within the interval
     * gives 2. Example: with a 30-minute interval triggered 10 minutes ago, 600000 < 1800000, so
     * the result is 2.
     */
    @RuntimeMarker8
    @JvmStatic
    fun getBadgeState(): Int {
        if (!ContentPromotionUtils.isSendCustomerAvailable()) {
            return 0
        }

        val timerByConfig = RemoteConfig.instance.getInt(
            "/application/serviceproviderext/sendcustomer/badgetimer", -1
        )

        if (timerByConfig <= 0) {
            return 0
        }

        val triggerTime = PreferencesManager.getInstance(true)
            .getLong("content_promotion_badge_trigger_time", -1L)
        return if (triggerTime == -1L) 1 else if (triggerTime == 0L) 3 else if (java.lang.System.currentTimeMillis() - triggerTime < timerByConfig * 60000L) 2 else 3
    }

    @JvmStatic
    fun handleOnScreenOpened(wasBadgeShowing: Boolean) {
        LogHelper.debug(wasBadgeShowing, "wasBadgeShowing=", "ContentPromotionBadgeManager", "handleOnScreenOpened")

        // Nothing happens unless the badge was showing. In that case the timer restarts from now
        // with the full interval.
        if (!wasBadgeShowing) {
            return
        }

        resetTimer()
        ContentPromotionUtils2.updateLastBadgeTriggerTime(java.lang.System.currentTimeMillis())
        scheduleNewTimer(true)
    }

    @JvmStatic
    fun resetTimer() {
        if (timer == null) {
            return
        }

        UiLog.debug("ContentPromotionBadgeManager", "resetTimer", "Timer reset")

        if (timer != null) {
            timer!!.cancel()
        }

        timer = null
    }

    /**
     * With immediate set, the delay is the full interval. Otherwise the elapsed time is measured
     * from the stored trigger time clamped to at least 0. A stored -1 therefore counts from the
     * epoch, which gives a negative delay, a warning and no timer.
     */
    @JvmStatic
    fun scheduleNewTimer(immediate: Boolean) {
        val timerInMinutesByConfig = RemoteConfig.instance.getInt(
            "/application/serviceproviderext/sendcustomer/badgetimer", -1
        )

        if (timerInMinutesByConfig <= 0) {
            LogHelper.debug(
                timerInMinutesByConfig, "Invalid interval: ", "ContentPromotionBadgeManager",
                "scheduleNewTimer"
            )
            return
        }

        val timeElapsed = if (immediate) {
            0L
        } else {
            java.lang.System.currentTimeMillis() - max(
                PreferencesManager.getInstance(true)
                    .getLong("content_promotion_badge_trigger_time", -1L),
                0L
            )
        }

        val delay = timerInMinutesByConfig * 60000L - timeElapsed

        if (delay < 0) {
            UiLog.warn(
                "ContentPromotionBadgeManager", "scheduleNewTimer",
                StringBuilderUtils.appendAndBuild(
                    LogStringAppender.concat(
                        "Invalid delay of ", "ms. timeElapsed=",
                        delay
                    ), timeElapsed, "ms"
                )
            )

            return
        }

        UiLog.debug(
            "ContentPromotionBadgeManager", "scheduleNewTimer", "Scheduling with delay of "
                    + delay + "ms. timerByConfig=" + timerInMinutesByConfig + "min, timeElapsed=" + timeElapsed + "ms"
        )

        // java.util.Timer runs the task on its own background thread, so listeners are refreshed
        // on that thread.
        timer = java.util.Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                UiLog.debug("ContentPromotionBadgeManager", "handleOnIntervalReached", "")

                // Storing 0 makes getBadgeState return 3 until the screen is opened again.
                ContentPromotionUtils2.updateLastBadgeTriggerTime(0L)

                val iterator = listeners.iterator()

                while (iterator.hasNext()) {
                    val listener = iterator.next()

                    listener.refresh()
                }
            }
        }, delay)
    }

    override fun onConfigurationUpdated(state: Configuration, impacted: Boolean) {
        val badgeState = this.getBadgeState()

        LogHelper.debug(
            badgeState, "state=", "ContentPromotionBadgeManager",
            "onConfigurationUpdated"
        )

        when (badgeState) {
            0 -> {
                this.resetTimer()

                // A trigger time of 0 is replaced with the current time when the badge becomes
                // unavailable. State 1 needs no timer and is left unchanged.
                if (PreferencesManager.getInstance(true)
                        .getLong("content_promotion_badge_trigger_time", -1L) == 0L
                ) {
                    ContentPromotionUtils2.updateLastBadgeTriggerTime(java.lang.System.currentTimeMillis())
                }

            }

            2 -> {
                this.resetTimer()
                this.scheduleNewTimer(false)
            }

            3 -> {
                this.resetTimer()
            }

            else -> {}
        }
    }

    /**
     * Runs on the first access to this object. A timer is started at that point only if the badge
     * is already within its interval.
     */
    init {
        if (ContentPromotionUtils.isCustomTabsAvailable()) {
            RemoteConfig.instance.addListener(this)
            if (this.getBadgeState() == 2) {
                scheduleNewTimer(false)
            }
        }
    }
}

package unnamed

import java.util.Timer
import java.util.TimerTask

/**
 * A fixed-rate timer that can be cancelled and started again (a cancelled java.util.Timer can't):
 * each start runs on a new Timer. isRunning tells whether a task is scheduled.
 */
class RepeatingTimer {
    var isRunning = false

    private var timer: Timer? = null

    fun scheduleAtFixedRate(task: TimerTask, delay: Long, period: Long) {
        timer?.cancel()
        timer = Timer().also { it.scheduleAtFixedRate(task, delay, period) }
        isRunning = true
    }

    fun cancel() {
        timer?.cancel()
        timer = null
        isRunning = false
    }
}

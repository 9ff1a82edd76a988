package unnamed

import android.os.SystemClock

/**
 * Shows the elapsed recording time of a quick share audio recording and runs again every second
 * until the fragment's handler drops it (recording stopped or restarted).
 */
class RecordingTimeUpdater(val fragment: QuickShareTimeFragment) : Runnable {

    override fun run() {
        val elapsed = SystemClock.uptimeMillis() - fragment.recordStartTime
        fragment.showRecordingTime(AudioFocusHelper.formatDuration(elapsed, false))
        fragment.handler.postDelayed(this, 1000L)
    }
}

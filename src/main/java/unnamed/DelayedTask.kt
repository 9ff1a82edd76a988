package unnamed

import android.view.View

/**
 * Runs [runnable] [delayMillis] after [start] on the UI thread of the given view (through
 * DeferredActionRunnable case 11, which calls [execute]).
 */
class DelayedTask(private val delayMillis: Long, private val runnable: Runnable) {

    fun start(view: View) {
        view.postDelayed(DeferredActionRunnable(this, 11), delayMillis)
    }

    fun execute() {
        runnable.run()
    }
}

package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * Runs WmcTask commands on the main thread and tells listeners when each task starts and finishes.
 * Any other command is ignored.
 */
class MainThreadExecutor : Executor, ListenableExecutor {
    val mainHandler = Handler(Looper.getMainLooper())
    val listenersByTag = AbstractLongListMap<String, ExecutorListener>(0)
    val listeners = CopyOnWriteArrayList<ExecutorListener>()

    override fun addListener(listener: ExecutorListener) {
        listeners.add(listener)
    }

    override fun execute(command: Runnable?) {
        val r: WmcTask
        if (command !is WmcTask) {
            return
        } else {
            r = command
        }
        // Every notification and the run itself happen inside one posted runnable. Start callbacks
        // fire before run() and finish callbacks after it, in the same main-thread turn.
        mainHandler.post(ActionRunnable6({
            // Listeners keyed to this task's id are notified before the general listeners.
            for (listener in listenersByTag.invertFilteredMap { it == r.id }.entries) {
                listener.key.onTaskStarted(r)
            }
            for (listener in listeners) {
                listener.onTaskStarted(r)
            }
            r.run()
            for (listener in listenersByTag.invertFilteredMap { it == r.id }.entries) {
                listener.key.onTaskFinished(r)
            }
            for (listener in listeners) {
                listener.onTaskFinished(r)
            }
        }, 0))
    }
}

/*
 * Creates named poll threads in one thread group, each forced to non-daemon status and normal
 * priority and numbered by a per-factory counter that starts at 1.
 */
package unnamed

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class PollThreadFactory : ThreadFactory {
    val group: ThreadGroup
    val threadNumber = AtomicInteger(1)
    val namePrefix: String

    init {
        val poolNumber = AtomicInteger(1)
        namePrefix = LogStringAppender.wrap(
            poolNumber.getAndIncrement(),
            "WMC.poll-",
            ".id-"
        )
        val securityManager = System.getSecurityManager()
        // Uses the security manager's group when one is installed, and otherwise the group of the
        // thread that creates the factory.
        val group = if (securityManager != null) {
            securityManager.threadGroup
        } else {
            Thread.currentThread().getThreadGroup()
        }
        this.group = group
    }

    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(group, runnable, "${namePrefix}${threadNumber.getAndIncrement()}", 0L)
        // A new thread inherits daemon status and priority from the creating thread, so both are
        // reset here.
        if (thread.isDaemon) {
            thread.isDaemon = false
        }
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY)
        }
        return thread
    }
}

/*
 * Keeps one process-wide queue of pending timeouts as a singly linked list. The list starts at a
 * sentinel node stored in `head`, is sorted by time left, and every change to it holds the class
 * lock. `enter()` inserts this node and starts a daemon watchdog thread if no queue exists.
 * `exit()` unlinks the node and returns true only when the node was already gone, which means the
 * watchdog fired it. The watchdog loops on `popTimedOut`, which waits on the class monitor until
 * the first node expires, unlinks it, and then calls `timedOut()` on it. Each `enter` needs a
 * matching `exit`.
 */
package unnamed

import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

open class AsyncTimeout : Timeout() {
	private var inQueue = false
	private var next: AsyncTimeout? = null
	private var timeoutAt = 0L

	fun enter() {
		if (this.inQueue) {
			throw IllegalStateException("Unbalanced enter/exit")
		} else {
			val timeoutNanos = timeoutNanos()
			val hasDeadline = hasDeadline()
			// Only a timeout or a deadline gets the node queued. Otherwise `enter` does nothing,
			// and a later `exit` returns false.
			if (timeoutNanos != 0L || hasDeadline) {
				this.inQueue = true
				synchronized(AsyncTimeout::class.java) {
					if (head == null) {
						head = AsyncTimeout()
						val watchdog = WatchdogThread("Okio Watchdog")
						watchdog.isDaemon = true
						watchdog.start()
					}

					val nanoTime = System.nanoTime()
					timeoutAt = when {
						// When both are set, the earlier one wins. For example, a 5 s timeout with
						// a deadline 3 s away gives `timeoutAt` = now + 3 s.
						timeoutNanos != 0L && hasDeadline -> nanoTime + minOf(
							timeoutNanos,
							deadlineNanoTime() - nanoTime
						)

						timeoutNanos != 0L -> timeoutNanos + nanoTime
						// This branch cannot be reached, because the check before the lock already
						// requires a timeout or a deadline.
						!hasDeadline -> throw AssertionError()
						else -> deadlineNanoTime()
					}

					// The queue stays sorted by the time left until each timeout fires.
					val remainingNanos = timeoutAt - nanoTime
					var prev: AsyncTimeout = head!!

					var following: AsyncTimeout?
					while (true) {
						following = prev.next
						// The strict `<` places the new node after existing nodes with equal time
						// left, so ties fire in insertion order.
						if (following == null || remainingNanos < following.timeoutAt - nanoTime) {
							break
						}

						prev = following
					}

					next = prev.next
					prev.next = this
					if (prev == head) {
						// The new node is now first in line, so the watchdog has to wake up.
						(AsyncTimeout::class.java as java.lang.Object).notify()
					}
				}
			}
		}
	}

	fun exit(): Boolean {
		if (!this.inQueue) {
			return false
		}
		this.inQueue = false
		synchronized(AsyncTimeout::class.java) {
			var prev = head

			while (true) {
				if (prev != null) {
					val following = prev.next
					if (following != this) {
						prev = following
						continue
					}

					prev.next = next
					next = null
					// Returning false means the node was unlinked before it fired.
					return false
				}

				// Not found in the queue: the timeout already fired.
				return true
			}
		}
	}

	open fun newTimeoutException(cause: IOException?): IOException {
		val exception = InterruptedIOException("timeout")
		if (cause != null) {
			exception.initCause(cause)
		}

		return exception
	}

	open fun timedOut() {}

	private class WatchdogThread(name: String) : Thread(name) {
		override fun run() {
			while (true) {
				try {
					var expired: AsyncTimeout? = null
					synchronized(AsyncTimeout::class.java) {
						expired = TimeoutQueue.popTimedOut()
						// Getting the head back means the queue stayed idle, so the watchdog ends.
						if (expired === head) {
							head = null
							return
						}
					}
					// `timedOut` runs after the lock is released, so a slow callback does not
					// block `enter` and `exit`.
					expired?.timedOut()
				} catch (ignored: InterruptedException) {
				}
			}
		}
	}

	private object TimeoutQueue {
		@Throws(InterruptedException::class)
		fun popTimedOut(): AsyncTimeout? {
			val queueHead = head!!
			val node = queueHead.next
			if (node == null) {
				val startNanos = System.nanoTime()
				(AsyncTimeout::class.java as java.lang.Object).wait(TIMEOUT_MILLIS)
				val currentHead = head!!
				// Returns `head` only if the queue is still empty after the wait and at least
				// `IDLE_NANOS` have passed. A null result makes the watchdog loop again.
				return if (currentHead.next == null && System.nanoTime() - startNanos >= IDLE_NANOS) head else null
			} else {
				val nowNanos = System.nanoTime()
				val waitNanos = node.timeoutAt - nowNanos
				if (waitNanos > 0L) {
					// `Object.wait` takes millis plus leftover nanos. For example, 2,500,000 ns
					// becomes `wait(2, 500000)`.
					val waitMillis = waitNanos / 1000000L
					(AsyncTimeout::class.java as java.lang.Object).wait(
						waitMillis,
						(waitNanos - 1000000L * waitMillis).toInt()
					)
					// Returns null after any wait, because the front node may have changed or been
					// removed while waiting. The caller checks again.
					return null
				} else {
					// The expired node is unlinked here, so a later `exit` on it finds nothing and
					// returns true.
					queueHead.next = node.next
					node.next = null
					return node
				}
			}
		}
	}

	protected companion object {
		private val TIMEOUT_MILLIS: Long

		private val IDLE_NANOS: Long

		@JvmField
		var head: AsyncTimeout? = null

		init {
			// Both limits are 60 s: 60,000 ms, and 60,000,000,000 ns for `IDLE_NANOS`.
			val timeoutMillis = TimeUnit.SECONDS.toMillis(60L)
			TIMEOUT_MILLIS = timeoutMillis
			IDLE_NANOS = TimeUnit.MILLISECONDS.toNanos(timeoutMillis)
		}
	}
}

package unnamed

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

class ConnectionPool(
    taskRunner: TaskRunner2,
    timeUnit: TimeUnit
) {
    val cleanupQueue = taskRunner.newQueue()
    val cleanupTask = CleanupTask(this, "${HttpUtil.clientName} ConnectionPool")

    val connections = ConcurrentLinkedQueue<Connection>()
    val maxIdleConnections: Int = 5
    /**
     * Idle connections live for 5 units of timeUnit, for example 5 minutes when MINUTES is passed.
     */
    val keepAliveDurationNanos: Long = timeUnit.toNanos(5L)

    fun acquireConnection(
        address: Address2,
        call: ExchangeCall,
        routes: ArrayList<*>?,
        requireMultiplexed: Boolean
    ): Boolean {
        // The first eligible connection wins. Each one is checked and attached under its own lock,
        // so its state cannot change in between.
        for (connection in connections) {
            synchronized(connection) {
                if (requireMultiplexed && connection.http2Connection == null) return@synchronized // Not a multiplexed connection.
                if (!connection.isEligible(address, routes)) return@synchronized
                call.attachConnection(connection)
                return true
            }
        }
        return false
    }
    /**
     * Prunes any leaked calls and then returns the number of remaining live calls on [connection].
     * Calls are leaked if the connection is tracking them but the application code has abandoned
     * them. Leak detection is imprecise and relies on garbage collection.
     */
    fun pruneLeaks(connection: Connection, now: Long): Int {
        val references = connection.calls

        var i = 0
        // i advances only past live references. After removeAt, the same index is checked again.
        while (i < references.size) {
            val reference = references[i]

            if (reference.get() != null) {
                i++
                continue
            }

            @Suppress("UNCHECKED_CAST")
            val callReference = reference as ExchangeCall.CallReference

            // We've discovered a leaked call. This is an application bug.
            val message = "A connection to " + connection.route.address.url + " was leaked. " +
                    "Did you forget to close a response body?"
            RuntimePlatform.current.logCloseableLeak(callReference.stackTrace, message)

            references.removeAt(i)
            // One leak stops new exchanges on this connection, even while other calls remain.
            connection.noNewExchanges = true

            // If this was the last allocation, the connection is eligible for immediate eviction.
            if (references.isEmpty()) {
                // Backdating by the keep-alive duration makes the connection look already expired.
                connection.idleAtNs = now - keepAliveDurationNanos
                return 0
            }
        }

        return references.size
    }
}

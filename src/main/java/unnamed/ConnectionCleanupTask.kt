/*
 * Scans the pool once, taking each connection's own lock, and splits connections into active ones,
 * where pool.cleanup returns a positive count, and idle ones, remembering the idle one with the
 * longest idle time. That connection is evicted when its idle time reaches the keep-alive time or
 * when idle connections exceed the allowed maximum. The result is a wait in nanoseconds: 0 after
 * an eviction, or -1 when there are no connections.
 */
package unnamed

class ConnectionCleanupTask(
    private val pool: ConnectionPool,
    name: String
) : Task(name, true) {

    public override fun runCleanup(): Long {
        var longestIdleConnection: Connection? = null
        var longestIdleDurationNs = Long.MIN_VALUE
        var activeConnections = 0
        var idleConnectionCount = 0

        val now = System.nanoTime()

        for (connection in pool.connections) {
            synchronized(connection) {
                if (pool.cleanup(connection, now) > 0) {
                    activeConnections++
                } else {
                    idleConnectionCount++

                    val idleDurationNs = now - connection.idleAtNanos
                    if (idleDurationNs > longestIdleDurationNs) {
                        longestIdleDurationNs = idleDurationNs
                        longestIdleConnection = connection
                    }
                }
            }
        }

        return when {
            longestIdleDurationNs >= pool.keepAliveDurationNs || idleConnectionCount > pool.maxIdleConnections -> {
                val connection = longestIdleConnection!!
                synchronized(connection) {
                    if (connection.allocations.isNotEmpty()) return 0
                    // Rechecks that the idle timestamp has not changed since the scan; if the
                    // connection was used and went idle again in the meantime, nothing is evicted
                    // and 0 is returned.
                    if (connection.idleAtNanos + longestIdleDurationNs != now) return 0
                    connection.noNewExchanges = true
                    pool.connections.remove(connection)
                }

                NetworkUtils.closeQuietly(connection.socket!!)

                if (pool.connections.isEmpty()) {
                    pool.cleanupQueue.cancelAll()
                }

                0
            }
            idleConnectionCount > 0 -> {
                // Time left before the longest-idle connection reaches keep-alive: with a 300 s
                // keep-alive and 120 s of idle time, this returns 180 s in nanoseconds.
                pool.keepAliveDurationNs - longestIdleDurationNs
            }
            activeConnections > 0 -> {
                pool.keepAliveDurationNs
            }
            else -> -1
        }
    }
}

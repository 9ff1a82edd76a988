/*
 * Holds one PooledConnections built from TaskRunner2.instance with TimeUnit.MINUTES.
 */
package unnamed

import java.util.concurrent.TimeUnit

class TimeoutConfig {
    val timeout: PooledConnections = PooledConnections(TaskRunner2.instance, TimeUnit.MINUTES)

}

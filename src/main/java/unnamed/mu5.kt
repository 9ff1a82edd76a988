/*
 * A subclass of la bound to one socket. j returns a SocketTimeoutException with the message
 * "timeout", keeping the given IOException, if any, as its cause. k closes the socket and logs any
 * failure at WARNING.
 */
package unnamed

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import java.util.logging.Logger

class mu5(socket: Socket) : la() {

    val socket: Socket

    init {
        this.socket = socket
    }

    public override fun j(ioe: IOException?): IOException {
        val ioException: SocketTimeoutException = SocketTimeoutException("timeout")
        if (ioe != null) {
            ioException.initCause(ioe)
        }
        return ioException
    }

    public override fun k() {
        val logger: Logger = jc4.a
        val level: Level = Level.WARNING
        try {
            socket.close()
        } catch (log: Exception) {
            logger.log(level, "Failed to close timed out socket " + socket, log)
        } catch (log: AssertionError) {
            if (n42.d(log)) {
                logger.log(level, "Failed to close timed out socket " + socket, log)
            } else {
                throw log
            }
        }
    }
}

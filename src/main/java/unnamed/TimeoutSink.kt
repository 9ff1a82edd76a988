/*
 * Wraps a sink so that each write, flush and close runs inside a timeout window, with enter before
 * the delegate call and exit after it. If the delegate throws and exit reports that the timeout
 * fired, the IOException is replaced by a timeout exception that wraps it. If the call succeeded
 * but the timeout fired, a timeout exception is thrown anyway. write splits large writes into
 * chunks that end on segment boundaries, so each timed call stays bounded.
 */
package unnamed

import java.io.IOException

class TimeoutSink(
  private val timeout: SocketAsyncTimeout,
  private val delegate: OutputStreamSink,
) : Sink {
  @Throws(IOException::class)
  override fun write(source: Buffer2, byteCount: Long) {
    // Rejects a byteCount that is negative or larger than the buffer's size before any bytes move.
    checkOffsetAndCount(source.size, 0, byteCount)
    var remaining = byteCount

    while (remaining > 0) {
      // Count how many bytes to write. This loop guarantees we split on a segment boundary.
      var toWrite = 0L
      var s = source.head!!
      // Adds whole segments until the total reaches 65536 or covers what remains. For example,
      // with 8192-byte segments and 100000 remaining, one pass writes eight segments (65536 bytes)
      // and the next writes 34464.
      while (toWrite < TIMEOUT_WRITE_SIZE) {
        val segmentSize = (s.limit - s.pos).toLong()
        toWrite += segmentSize
        if (toWrite >= remaining) {
          toWrite = remaining
          break
        }
        s = s.next!!
      }

      // Emit one write. Only this section is subject to the timeout.
      var throwOnTimeout = false
      timeout.enter()
      try {
        delegate.write(source, toWrite)
        remaining -= toWrite
        // Set only after the delegate returns, so finally raises a timeout only for a call that
        // completed late; a throwing call is handled by the catch instead.
        throwOnTimeout = true
      } catch (e: IOException) {
        throw if (timeout.exit()) timeout.newTimeoutException(e) else e
      } finally {
        val exit = timeout.exit()
        if (throwOnTimeout && exit) throw timeout.newTimeoutException(null)
      }
    }
  }

  @Throws(IOException::class)
  override fun flush() {
    var throwOnTimeout = false
    timeout.enter()
    try {
      delegate.flush()
      throwOnTimeout = true
    } catch (e: IOException) {
      throw if (timeout.exit()) timeout.newTimeoutException(e) else e
    } finally {
      val exit = timeout.exit()
      if (throwOnTimeout && exit) throw timeout.newTimeoutException(null)
    }
  }

  @Throws(IOException::class)
  override fun close() {
    var throwOnTimeout = false
    timeout.enter()
    try {
      delegate.close()
      throwOnTimeout = true
    } catch (e: IOException) {
      throw if (timeout.exit()) timeout.newTimeoutException(e) else e
    } finally {
      val exit = timeout.exit()
      if (throwOnTimeout && exit) throw timeout.newTimeoutException(null)
    }
  }

  override fun timeout(): Timeout {
    return timeout
  }

  override fun toString(): String {
    return "AsyncTimeout.sink($delegate)"
  }

  companion object {
    /** The maximum number of bytes to write before checking for a timeout.  */
    private const val TIMEOUT_WRITE_SIZE = 65536L
  }
}

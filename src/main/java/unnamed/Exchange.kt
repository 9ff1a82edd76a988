package unnamed

import java.io.IOException
import java.net.ProtocolException

/**
 * Transmits a single HTTP request and a response pair. This layers connection management and events
 * on [ExchangeCodec], which handles the actual I/O.
 */
class Exchange(
  val call: RealCall,
  val eventListener: EventListener,
  val finder: ExchangeFinder,
  val codec: ExchangeCodec,
) {
  var done: Boolean = false
  val connection: RealConnection = codec.getConnection()

  @Throws(IOException::class)
  fun readResponseHeaders(expectContinue: Boolean): ResponseBuilder? {
    try {
      val result = codec.readResponse(expectContinue)
      result?.initExchange(this)
      return result
    } catch (e: IOException) {
      eventListener.responseFailed(this.call, e)
      trackFailure(e)
      throw e
    }
  }

  fun trackFailure(e: IOException) {
    finder.trackFailure(e)
    val connection = codec.getConnection()
    synchronized(connection) {
      if (e is StreamResetException) {
        // The first REFUSED_STREAM on a connection is tolerated. A second one stops new exchanges
        // on it and counts a route failure.
        if (e.errorCode == ErrorCode.REFUSED_STREAM) {
          // Retry REFUSED_STREAM errors once on the same connection.
          connection.refusedStreamCount++
          if (connection.refusedStreamCount > 1) {
            connection.noNewExchanges = true
            connection.routeFailureCount++
          }
        } else if (e.errorCode != ErrorCode.CANCEL || !this.call.canceled) {
          // Retry all but CANCEL errors.
          connection.noNewExchanges = true
          connection.routeFailureCount++
        }
      } else if (connection.lastFailure == null || e is ConnectionShutdownException) {
        connection.noNewExchanges = true

        // If this route hasn't completed a call, avoid it for new connections.
        if (connection.successCount == 0) {
          RealConnection.recordRouteFailure(this.call.client, connection.route, e)
          connection.routeFailureCount++
        }
      }
    }
  }

  /**
   * Fires the end or failure event for whichever sides are done, then lets the call settle the
   * exchange. Returns what the call returns for e.
   */
  fun completeExchange(responseDone: Boolean, requestDone: Boolean, e: IOException?): IOException? {
    if (e != null) {
      trackFailure(e)
    }
    if (responseDone) {
      if (e != null) {
        eventListener.responseFailed(this.call, e)
      } else {
        eventListener.responseBodyEnd(this.call)
      }
    }
    if (requestDone) {
      if (e != null) {
        eventListener.requestFailed(this.call, e)
      } else {
        eventListener.requestBodyEnd(this.call)
      }
    }
    return this.call.exchangeDone(this, requestDone, responseDone, e)
  }

  /**
   * A request body that fires events when it completes.
   */
  inner class RequestBodySink(
    delegate: ByteSink,

    /** The exact number of bytes to be written, or -1 if that is unknown. */
    val contentLength: Long,
  ) : ForwardingSink(delegate) {
    var completed = false
    var bytesReceived = 0L
    var closed: Boolean = false
    
    @Throws(IOException::class)
override    fun write(source: Buffer2, byteCount: Long) {
      check(!closed) { "closed" }
      // The limit is checked before writing, so bytes beyond contentLength never reach the
      // delegate. For example, with a limit of 10 and 6 bytes written, writing 5 more throws,
      // since 11 exceeds 10.
      if (contentLength != -1L && bytesReceived + byteCount > contentLength) {
        throw ProtocolException(
          "expected $contentLength bytes but received ${bytesReceived + byteCount}",
        )
      }
      try {
        super.write(source, byteCount)
        bytesReceived += byteCount
      } catch (e: IOException) {
        throw complete<IOException>(e)
      }
    }

    @Throws(IOException::class)
override    fun flush() {
      try {
        super.flush()
      } catch (e: IOException) {
        throw complete<IOException>(e)
      }
    }

    @Throws(IOException::class)
override    fun close() {
      if (closed) return
      closed = true
      // A body shorter than declared fails on close before the delegate is closed.
      if (contentLength != -1L && bytesReceived != contentLength) {
        throw ProtocolException("unexpected end of stream")
      }
      try {
        super.close()
        complete(null)
      } catch (e: IOException) {
        throw complete<IOException>(e)
      }
    }

    /**
     * Runs at most once. Later calls return e and fire no events.
     */
    fun <E : IOException?> complete(e: E): E {
      if (completed) return e
      completed = true
      @Suppress("UNCHECKED_CAST")
      return completeExchange(responseDone = false, requestDone = true, e) as E
    }
  }

  /**
   * A response body that completes (fires events and updates state) when it has
   * been fully read + closed, or when an error is encountered.
   *
   * This implementation isn't quite strict enough: if the content length is violated and
   * the user calls `close()`, this will fire completion events rather than a failure event.
   */
  inner class ResponseBodySource(
    delegate: ByteSource,

    val contentLength: Long,
  ) : ForwardingSource(delegate) {
    var bytesReceived = 0L
    var invokeStartEvent = true
    var completed = false
    var closed: Boolean = false

    init {
      // An empty body is complete from the start, so no read is needed to finish the exchange.
      if (contentLength == 0L) {
        complete(null)
      }
    }

    @Throws(IOException::class)
override    fun read(sink: Buffer2, byteCount: Long): Long {
      check(!closed) { "closed" }

      try {
        val read = delegate.read(sink, byteCount)

        // responseBodyStart fires once, after the first read from the delegate.
        if (invokeStartEvent) {
          invokeStartEvent = false
          eventListener.responseBodyStart(call)
        }

        if (read == -1L) {
          complete(null)
          return -1L
        }

        val newBytesReceived = bytesReceived + read
        if (contentLength != -1L && newBytesReceived > contentLength) {
          throw ProtocolException("expected $contentLength bytes but received $newBytesReceived")
        }

        bytesReceived = newBytesReceived
        // Reaching exactly contentLength completes the body without waiting for end of stream.
        if (newBytesReceived == contentLength) {
          complete(null)
        }

        return read
      } catch (e: IOException) {
        throw complete<IOException>(e)
      }
    }

    @Throws(IOException::class)
override    fun close() {
      if (closed) return
      closed = true
      try {
        super.close()
        complete(null)
      } catch (e: IOException) {
        throw complete<IOException>(e)
      }
    }

    fun <E : IOException?> complete(e: E): E {
      if (completed) return e
      completed = true
      // If the body is closed without reading any bytes send responseBodyStart now.
      if (e == null && invokeStartEvent) {
        invokeStartEvent = false
        eventListener.responseBodyStart(call)
      }
      @Suppress("UNCHECKED_CAST")
      return completeExchange(true, false, e) as E
    }
  }
}

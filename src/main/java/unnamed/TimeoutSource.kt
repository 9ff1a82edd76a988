/*
 * Reads from an upstream source and copies every chunk read into a cache sink, so the data is
 * cached while it is consumed. The closed flag lets the cache sink be closed at end of input, or
 * the cache request be aborted on a read error or early close, at most once.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.TimeUnit

class TimeoutSource(
    val source: UpstreamSource,
    exchange: DiskCache.CacheRequestImpl,
    cacheSink: BufferedSinkImpl
) : ByteSource {

    val cacheSink: BufferedSink
    val exchange: Exchange
    var closed = false

    init {
        this.exchange = exchange
        this.cacheSink = cacheSink
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer2, byteCount: Long): Long {
        val read: Long = try {
            source.read(sink, byteCount)
        } catch (e: IOException) {
            if (!closed) {
                closed = true
                this.exchange.abort()
            }
            throw e
        }
        if (read == -1L) {
            if (!closed) {
                closed = true
                cacheSink.close() // end of the source, the cached copy is finished
            }
            return -1
        }
        // The bytes just read sit at the end of sink, so copying starts at sink.size - read; after
        // a 30-byte read into a 100-byte sink, bytes 70 to 99 are copied.
        sink.copyTo(this.cacheSink.buffer, sink.size - read, read)
        this.cacheSink.emitCompleteSegments()
        return read
    }

    @Throws(IOException::class)
    override fun close() {
        if (!closed && !IoUtils.discard(this, TimeUnit.MILLISECONDS)) {
            closed = true
            this.exchange.abort()
        }
        source.close()
    }

    override fun timeout(): Timeout {
        return source.timeout()
    }
}

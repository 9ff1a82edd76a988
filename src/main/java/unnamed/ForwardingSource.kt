/*
 * Base class that passes reads and close to a wrapped byte source. Subclasses may override read or
 * close, while timeout and toString stay fixed to the delegate.
 */
package unnamed

import java.io.IOException

abstract class ForwardingSource(delegate: ByteSource) : ByteSource {

    /** Returns the [ByteSource] to which this [ByteSource] delegates. */
    val delegate: ByteSource = delegate

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        return this.delegate.read(sink, byteCount);
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    final override fun timeout(): Timeout = delegate.timeout()

    final override fun toString(): String = "${javaClass.simpleName}($delegate)"
}

/*
 * Forwards each sink operation to the wrapped ByteSink; subclasses override write, flush or close
 * to intercept them. timeout and toString are final, so they always report the delegate, for
 * example "SubclassName(delegate text)".
 */
package unnamed

import java.io.IOException

abstract class DelegatingSink(val delegate: ByteSink) : ByteSink {
    @Throws(IOException::class)
    override fun write(source: Buffer2, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    @Throws(IOException::class)
    override fun flush() {
        delegate.flush()
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    final override fun timeout(): SinkTimeout = delegate.timeout()

    final override fun toString(): String {
        return javaClass.simpleName + "(" + delegate.toString() + ")"
    }
}

package unnamed

import java.io.OutputStream
import okio.Buffer

/**
 * Adapts Buffer to OutputStream; every write goes straight into the buffer.
 */
class SinkOutputStream(@JvmField val source: Buffer) : OutputStream() {
    override fun write(b: Int) {
        source.writeByte(b)
    }

    override fun write(data: ByteArray, offset: Int, length: Int) {
        source.write(data, offset, length)
    }

    /**
     * Nothing is held here to flush, and closing must not close the underlying buffer.
     */
    override fun flush() {
    }

    override fun close() {
    }

    override fun toString() = "$source.outputStream()"
}

/*
 * Wraps a stream and counts the bytes read through it, so that reaching end of stream before
 * expectedLength bytes throws an IOException instead of ending quietly. Each read overload passes
 * its result to countRead, which adds positive counts and checks the total when end of stream is
 * returned.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthLimitedInputStream extends FilterInputStream {
    public final long expectedLength;
    /**
     * An int, so counts beyond Integer.MAX_VALUE wrap.
     */
    public int bytesRead;

    public LengthLimitedInputStream(@NonNull InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    @Override
    public final synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream says is
        // available.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    /**
     * With expectedLength 100, reads of 60 bytes then end of stream (-1) throw, since 40 bytes
     * remain; after 100 or more bytes, end of stream passes.
     */
    public final void countRead(int bytesRead) throws IOException {
        if (bytesRead >= 0) {
            this.bytesRead += bytesRead;
        } else if (expectedLength - this.bytesRead > 0) {
            throw new IOException("Failed to read all expected data, expected: " + expectedLength + ", but read: " + this.bytesRead);
        }
    }

    @Override
    public final synchronized int read() throws IOException {
        int result = super.read();
        // A byte read counts as 1; end of stream is passed on as -1 so the length check runs.
        countRead(result >= 0 ? 1 : -1);
        return result;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        // Routed to the three-argument read so the count is updated in one place.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        final int result = super.read(buffer, byteOffset, byteCount);
        countRead(result);
        return result;
    }

}

/*
 * Forwards every stream call to the delegate. The read and skip methods never throw: they catch
 * the IOException, store it in lastException and return -1 (skip returns 0), so a failure looks
 * like end of stream unless the caller checks lastException afterwards. The available, close, mark
 * and reset methods still pass delegate exceptions through.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class BufferedStreamWrapper extends InputStream {
    public static final ArrayDeque pool;
    /**
     * Must be assigned before any call, since every method dereferences it directly.
     */
    public InputStream delegate;
    /**
     * Last read or skip failure. It is overwritten by later failures and nothing in this class
     * clears it.
     */
    public IOException lastException;

    static {
        // Reading the table triggers the owning class's static initialization
        char[] chars = CharTable.CHARS;
        pool = new ArrayDeque<>(0);
    }

    @Override
    public final int available() throws IOException {
        return this.delegate.available();
    }

    @Override
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final void mark(int i) {
        this.delegate.mark(i);
    }

    @Override
    public final boolean markSupported() {
        return this.delegate.markSupported();
    }

    @Override
    public final synchronized void reset() throws IOException {
        this.delegate.reset();
    }

    @Override
    public final int read() {
        try {
            return this.delegate.read();
        } catch (IOException e) {
            this.lastException = e;
            // Returning -1 makes an I/O error indistinguishable from end of stream to plain
            // callers.
            return -1;
        }
    }

    @Override
    public final int read(byte[] bArr) {
        try {
            return this.delegate.read(bArr);
        } catch (IOException e) {
            this.lastException = e;
            return -1;
        }
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        try {
            return this.delegate.read(bArr, i, i2);
        } catch (IOException e) {
            this.lastException = e;
            return -1;
        }
    }

    @Override
    public final long skip(long j) {
        try {
            return this.delegate.skip(j);
        } catch (IOException e) {
            this.lastException = e;
            // A failed skip reports 0 bytes skipped.
            return 0;
        }
    }
}

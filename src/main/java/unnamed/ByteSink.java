/*
 * Declares a closeable, flushable destination that takes a byte count from a Buffer2 source and
 * exposes its timeout.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface ByteSink extends Closeable, Flushable {

    void write(@NonNull Buffer2 source, long byteCount) throws IOException;

    @Override
    void flush() throws IOException;

    @Override
    void close() throws IOException;

    @NonNull
    IoTimeout timeout();
}

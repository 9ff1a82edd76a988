/*
 * Copies an InputStream into a file using a pooled 64 KiB byte buffer, and returns true only when
 * every chunk was written and the file stream closed without error.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamFileEncoder implements Encoder {
    private static final String TAG = "StreamEncoder";

    public final ObjectPool bytePool;

    public StreamFileEncoder(ArrayPool arrayPool) {
        bytePool = arrayPool;
    }

    @Override
    public final boolean encode(@NonNull Object data, @NonNull File file, @NonNull LoadOptions options) {
        // The data must be an InputStream; anything else throws ClassCastException before a buffer
        // is taken.
        InputStream stream = (InputStream) data;
        boolean success = false;
        // The borrowed buffer goes back to the pool in the finally block, even after a failure.
        byte[] buffer = (byte[]) bytePool.get(byte[].class, 65536);
        
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            // read returns -1 at end of stream, and each write covers only the bytes actually
            // read.
            while ((read = stream.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            // Closing inside the try makes a close error return false; the second close in finally
            // then does nothing.
            os.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            bytePool.put(buffer);
        }
        return success;
    }
}

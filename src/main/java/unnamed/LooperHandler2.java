/*
 * A plain Handler subclass bound to a given Looper, optionally with a Callback; it adds no
 * behaviour of its own.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler2 extends Handler {
    public LooperHandler2(Looper looper) {
        super(looper);
    }

    public LooperHandler2(final Looper looper, final Callback callback) {
        super(looper, callback);
    }
}

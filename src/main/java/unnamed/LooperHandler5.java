/*
 * Plain Handler bound to a given Looper, optionally with a Callback, that adds no behaviour.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler5 extends Handler {
    public LooperHandler5(Looper looper) {
        super(looper);
    }

    public LooperHandler5(Looper looper, Callback callback) {
        super(looper, callback);
    }


}

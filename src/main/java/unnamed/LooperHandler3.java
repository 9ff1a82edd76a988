package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler bound to the looper given; the callback is optional.
 */
public class LooperHandler3 extends Handler {
   public LooperHandler3(Looper looper) {
      super(looper);
   }

   public LooperHandler3(Looper looper, Handler.Callback callback) {
      super(looper, callback);
   }
}

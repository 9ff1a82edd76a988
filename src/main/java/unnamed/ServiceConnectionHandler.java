/*
 * Handler subclass that adds no behavior: both constructors bind it to the given looper, and the
 * second also attaches a message callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class ServiceConnectionHandler extends Handler {
   public ServiceConnectionHandler(Looper looper) {
      super(looper);
   }

   public ServiceConnectionHandler(Looper looper, Handler.Callback callback) {
      super(looper, callback);
   }
}

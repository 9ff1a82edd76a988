/*
 * Wraps a main-looper Handler whose callback recycles a Resource sent as message 1; the pending
 * flag is kept here for callers to set and read.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class CallbackHandler {

    public boolean pending;
    public final Handler handler;

    public CallbackHandler() {
        // Because the handler is bound to the main looper, every recycle it handles runs on the
        // main thread, whichever thread sent the message.
        handler = new Handler(Looper.getMainLooper(), new HandlerCallback());
    }

    public static final class HandlerCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message message) {
            // Message 1 carries a resource to recycle on the main thread
            if (message.what == 1) {
                ((Resource) message.obj).recycle();
                return true;
            }
            // Returning false leaves other message codes to the Handler's own handleMessage.
            return false;
        }
    }
}

/*
 * Turns each boolean state change into message code 1 on the owner's handler, carrying the boxed
 * value, so handling runs on that handler's thread.
 */
package unnamed;

import android.os.Handler;

public final class HandlerBooleanCallback implements StateMonitor.Listener {
    public final HandlerOwner owner;

    public HandlerBooleanCallback(final HandlerOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(final boolean b) {
        final Handler handler = this.owner.handler;
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(b)));
    }
}

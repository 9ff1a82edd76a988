/*
 * Handler that, on message 1, asks the availability object for a status and, for status 1, 2, 3 or
 * 9, builds an intent, wraps it in a PendingIntent when it is non-null, and hands it back to that
 * same object. Every other message is logged with its code and ignored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("HandlerLeak")
public final class ApiAvailabilityHandler extends dv6
{
    public final aj2 availability;
    public final Context appContext;

    public ApiAvailabilityHandler(final aj2 availability, final Context context) {
        // Falls back to the main Looper when the calling thread has none, so the superclass never
        // receives a null Looper.
        super((Looper)((Looper.myLooper() == null) ? Looper.getMainLooper() : Looper.myLooper()));
        this.availability = availability;
        // Keeps the application context, so the handler does not hold on to the caller's own
        // context.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(final Message message) {
        final int what = message.what;
        if (what != 1) {
            final StringBuilder sb = new StringBuilder(50);
            sb.append("Don't know how to handle this message: ");
            sb.append(what);
            Log.w("GoogleApiAvailability", sb.toString());
            return;
        }
        final int status = this.availability.b(this.appContext, bj2.a);
        final AtomicBoolean flag = nj2.a;
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            final Intent intent = this.availability.a(this.appContext, status, "n");
            this.availability.d(this.appContext, status, (intent != null) ? PendingIntent.getActivity(this.appContext, 0, intent, 201326592) : null);
        }
    }
}

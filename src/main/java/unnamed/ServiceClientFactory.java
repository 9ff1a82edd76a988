/*
 * Subclass of f7.a_2 overriding b, which takes a context, a Looper, settings, an options object
 * cast to xs6, and two connection callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientFactory extends f7.a_2 {
    @Override
    public final f7.f b(final Context context, final Looper looper, final y91 settings, final Object o, final cj2.a_2 connectionCallbacks, final cj2.b connectionFailedListener) {
        final xs6 options = (xs6)o;
        throw null;
    }
}

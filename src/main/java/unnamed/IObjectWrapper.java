/*
 * Binder interface with no calls of its own, identified by the descriptor string below.
 * Stub.asInterface turns a raw binder into this interface. A null binder gives null. An object in
 * the same process registered under the descriptor is returned directly. Any other binder is
 * wrapped in a Proxy that only carries the remote binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

public interface IObjectWrapper extends IInterface {

    public static abstract class Stub extends DispatchingBinderStub implements IObjectWrapper {
        @NonNull
        public static IObjectWrapper asInterface(@NonNull IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The Binder local lookup returns an object only when the binder lives in this process
            // and has an interface attached under this descriptor.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof IObjectWrapper) {
                return (IObjectWrapper) queryLocalInterface;
            }
            return new Proxy(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
        }

        public Stub(String str) {
            super(str);
        }

        /**
         * Cross-process side of the wrapper; the interface has no calls of its own, so the proxy
         * only carries the remote binder.
         */
        static final class Proxy extends ServiceProxy implements IObjectWrapper {
            Proxy(IBinder remote, String descriptor) {
                super(remote, descriptor);
            }
        }
    }
}

/*
 * Serves two roles, picked by what target holds. As a Provider, target is a Constructor and get()
 * creates an instance with no arguments. As a RemoteBiConsumer, target is a ParcelableIndexedList
 * or null, which accept() sends one-way to the telemetry service before completing the task with
 * null. Each role casts target, so calling the role that does not match the stored object throws
 * ClassCastException.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ReflectiveConstructor implements Provider, RemoteBiConsumer {
    public final Object target;

    public ReflectiveConstructor(Object obj) {
        this.target = obj;
    }

    @Override // unnamed.RemoteBiConsumer
    public void accept(Object obj, Object obj2) throws RemoteException {
        TelemetryServiceClient serviceClient = (TelemetryServiceClient) obj;
        TaskCompletionSource completionSource = (TaskCompletionSource) obj2;
        ApiDefinition<EmptyIdentity> api = ClientTelemetryClient.API;
        TelemetryServiceProxy proxy = (TelemetryServiceProxy) serviceClient.getService();
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(proxy.descriptor);
        int flag = ParcelUtils.flag;
        ParcelableIndexedList data = (ParcelableIndexedList) this.target;
        // A leading 0 marks a missing payload and 1 a present one, so the receiver knows whether
        // an object follows.
        if (data == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            data.writeToParcel(parcel, 0);
        }
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY: the call does not wait for the remote side, and no
            // reply parcel is passed.
            proxy.remote.transact(1, parcel, null, 1);
        } finally {
            // Recycled in finally, so the parcel goes back to the pool even if transact throws.
            parcel.recycle();
        }
        // Reached only when transact did not throw; a RemoteException leaves the task unset and
        // propagates.
        completionSource.setResult(null);
    }

    @Override // unnamed.Provider
    public Object get() {
        Constructor constructor = (Constructor) this.target;
        try {
            // A null argument array is taken as zero arguments, so this needs a no-arg
            // constructor.
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e2) {
            // Unwraps the cause so the constructor's own exception, not the reflection wrapper,
            // becomes the cause.
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e2.getTargetException());
        } catch (IllegalAccessException e3) {
            throw new AssertionError(e3);
        }
    }
}

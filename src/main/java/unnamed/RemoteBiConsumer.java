/*
 * A callback that takes two non-null values and may throw RemoteException to its caller.
 */
package unnamed;

import android.os.RemoteException;

import androidx.annotation.NonNull;

@TypeFieldMethodMarker
public interface RemoteBiConsumer<T, U> {
   @TypeFieldMethodMarker
   void accept(@NonNull T first, @NonNull U second) throws RemoteException;
}

/*
 * Wraps a remote list service so that handles compare equal when the service reports them as the
 * same, with any RemoteException rethrown unchecked.
 */
package unnamed;

import android.os.RemoteException;

import androidx.annotation.Nullable;

public final class RemoteHandle {

    public final RemoteListService remote;

    public RemoteHandle(RemoteListService remote) {
        Preconditions.checkNotNull(remote);
        this.remote = remote;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof RemoteHandle)) {
            return false;
        } else {
            try {
                return remote.isSameService(((RemoteHandle) other).remote);
            } catch (RemoteException e) {
                throw new RemoteRuntimeException(e);
            }
        }
    }

    @Override
    public final int hashCode() {
        try {
            // The hash is the remote item count, so it needs a remote call and changes whenever
            // the count changes.
            return remote.getItemsCount();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }
}

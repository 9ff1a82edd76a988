/*
 * Binder interface for a remote list that compares itself with another service, returns the items
 * or their count, and triggers a refresh; each call may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface RemoteListService extends IInterface {
    boolean isSameService(@NullableArg RemoteListService remoteListService) throws RemoteException;

    ArrayList getItems() throws RemoteException;

    int getItemsCount() throws RemoteException;

    void refresh() throws RemoteException;
}

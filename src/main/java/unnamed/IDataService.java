/*
 * Binder interface for a remote data service. It fetches, searches and stores DataObjects, reads
 * and updates SessionInfo records, logs events, returns a token and registers listeners. Every
 * method can throw RemoteException, and most of them also take a ParcelableStatusData.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface IDataService extends IInterface {
    /**
     * The result is a raw ArrayList, so callers get no checked element type.
     */
    ArrayList fetchList(ParcelableStatusData statusData, boolean enabled) throws RemoteException;

    void disconnect(ParcelableStatusData status) throws RemoteException;

    List<DataObject> search(String key, String mimeType, boolean enabled, ParcelableStatusData statusData) throws RemoteException;

    String getToken(ParcelableStatusData statusData) throws RemoteException;

    void logEvent(long timestamp, String name, String key, String value) throws RemoteException;

    List<SessionInfo> query(String name, String key, String value) throws RemoteException;

    void registerListener(OriginParams params, ParcelableStatusData statusData) throws RemoteException;

    List<SessionInfo> getRecords(String key, String value, ParcelableStatusData statusData) throws RemoteException;

    void update(SessionInfo session, ParcelableStatusData statusData) throws RemoteException;

    List<DataObject> getContacts(String name, String query, String label, boolean enabled) throws RemoteException;

    void store(DataObject data, ParcelableStatusData statusData) throws RemoteException;
}

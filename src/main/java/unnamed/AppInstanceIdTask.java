/*
 * Runs on a worker thread to fetch an app instance id from a bound service into a shared
 * AtomicReference, then wakes the thread waiting on that same reference. Under the reference's
 * monitor it asks the service for the id. A non-null id is pushed into the identity state and
 * written to SharedPreferences only when it differs from the cached copy. onAppInstanceIdFetched
 * then runs. A missing service or a RemoteException is only logged, and the notify in finally
 * still runs, so the waiter is released either way.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public final class AppInstanceIdTask implements Runnable {
    public final MessageSession session;
    public final AtomicReference reference;
    public final ParcelableStatusData statusData;

    public AppInstanceIdTask(MessageSession onMemberStatusChanged, AtomicReference atomicReference, ParcelableStatusData parcelableStatusData) {
        this.session = onMemberStatusChanged;
        this.reference = atomicReference;
        this.statusData = parcelableStatusData;
    }

    @Override
    public final void run() {
        MessageSession onMemberStatusChanged = this.session;
        AtomicReference atomicReference = this.reference;
        ParcelableStatusData parcelableStatusData = this.statusData;
        // The lock must be held for notify() in finally to be legal, and it must be the same
        // object the waiting thread waits on.
        synchronized (atomicReference) {
            try {
                InstanceIdService service = onMemberStatusChanged.service;
                // With no service, the reference keeps its previous value; returning here still
                // passes through finally, so the waiter is woken.
                if (service == null) {
                    onMemberStatusChanged.getLogger().error.log("Failed to get app instance id");
                    return;
                }
                // This remote call can throw RemoteException, which is caught below before the
                // reference is read.
                atomicReference.set(service.getAppInstanceId(parcelableStatusData));
                String str = (String) atomicReference.get();
                if (str != null) {
                    onMemberStatusChanged.getIdentityState().getUniqueExtensionsList.set(str);
                    AppInstanceIdHolder appInstanceIdHolder = onMemberStatusChanged.getPreferenceStore().appInstanceIdPref;
                    // A write happens only on change; if the new id equals cachedId, nothing is
                    // written, and cachedId is set after apply() so the next call compares against
                    // what was stored.
                    if (!Utils2.areEqual(str, appInstanceIdHolder.cachedId)) {
                        SharedPreferences.Editor edit = appInstanceIdHolder.repository.getSharedPreferences().edit();
                        edit.putString(appInstanceIdHolder.instanceIdKey, str);
                        edit.apply();
                        appInstanceIdHolder.cachedId = str;
                    }
                }
                // Reached whether or not the fetched id was null.
                onMemberStatusChanged.onAppInstanceIdFetched();
            } catch (RemoteException e) {
                onMemberStatusChanged.getLogger().error.logWith(e, "Failed to get app instance id");
            } finally {
                // Wakes up the thread waiting for the id, whatever the outcome
                atomicReference.notify();
            }
        }
    }
}

/*
 * Bound service that creates one ContactSyncAdapter when the service is created and hands that
 * adapter's binder to the sync framework on bind.
 */
package com.lanretix.android.cmail.contacts.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ContactSyncAdapter;
import unnamed.UiLog;

public class ContactSyncService extends Service {

    public ContactSyncAdapter syncAdapter;

    @Override
    public final void onCreate() {
        // The adapter is built in onCreate, which runs before any onBind, so onBind never sees a
        // null field.
        ContactSyncAdapter syncAdapter = new ContactSyncAdapter(this, true);
        UiLog.debug("ContactSyncAdapter", "ContactSyncAdapter", "adapter created");
        this.syncAdapter = syncAdapter;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}

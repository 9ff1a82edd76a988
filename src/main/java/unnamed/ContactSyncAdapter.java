package unnamed;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * Sync adapter of the app's contacts account: a sync asked for by the system runs the full sync of
 * the app's raw contacts (which ContactsSyncManager only does in the ALL raw contacts mode).
 */
public final class ContactSyncAdapter extends AbstractThreadedSyncAdapter {

    public ContactSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                              SyncResult syncResult) {
        UiLog.debug("ContactSyncAdapter", "onPerformSync", "account=" + account.name + " authority=" + authority);
        ContactsSyncManager.getInstance().requestFullSync();
    }
}

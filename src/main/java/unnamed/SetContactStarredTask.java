/*
 * A background job that writes a contact's starred flag to the platform contacts provider and
 * reports the outcome. It resolves the row id from the stored contact id and lookup key, then
 * updates that row. On success it marks a loaded contacts cache dirty, notifies the data source's
 * observers and reports the new value. Any failed step reports the opposite value instead.
 */
package unnamed;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.HashSet;

public final class SetContactStarredTask implements Runnable {
    public final AndroidContactManagerImpl dataSource;
    public final boolean starred;
    public final long contactId;
    public final String lookupKey;
    public final ContactStarredListener callback;

    public SetContactStarredTask(AndroidContactManagerImpl androidContactsDataSource, boolean starred, long contactId, String lookupKey, ContactStarredListener callback) {
        this.dataSource = androidContactsDataSource;
        this.starred = starred;
        this.contactId = contactId;
        this.lookupKey = lookupKey;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AndroidContactManagerImpl dataSource = this.dataSource;
        // Reading the set makes sure AndroidContactsHelper is initialized
        HashSet<?> entries = AndroidContactsHelper.ENTRIES;
        int starredValue = this.starred ? 1 : 0;
        String lookupKey = this.lookupKey;
        long contactId = this.contactId;
        AppLogger.INSTANCE.logDebug("AndroidContactsDataSource", "setContactStarred", "Set starred value to " + this.starred + "; Lookup key=" + lookupKey + "; Contact ID=" + contactId);
        ContactStarredListener callback = this.callback;
        // An empty or null lookup key skips the update and falls through to the failure report.
        if (!TextUtils.isEmpty(lookupKey)) {
            long id = AndroidContactsHelper.findContactId(contactId, lookupKey);
            // -1 means no matching contact row was found.
            if (id != -1L) {
                String[] selectionArgs = {String.valueOf(id)};
                ContentValues values = new ContentValues();
                values.put("starred", Integer.valueOf(starredValue));
                int updated = ContentResolverWrapper.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, "_id=?", selectionArgs);
                LogHelper.debug(updated, "Number of options updated ", "AndroidContactsDataSource", "setContactStarred");
                // Zero updated rows also counts as failure. For example, starred=true with no row
                // changed reports (false, false).
                if (updated > 0) {
                    // Only a cache that is already loaded is flagged; an unloaded one is left
                    // untouched.
                    if (ContactsCache.getInstance().isLoaded()) {
                        ContactsCache.getInstance().dirty = true;
                    }
                    dataSource.notifier.notifyChanged();
                    if (callback != null) {
                        callback.onStarredChanged(this.starred, true);
                    }
                    return;
                }
            }
        }
        if (callback != null) {
            callback.onStarredChanged(!this.starred, false);
        }
    }
}

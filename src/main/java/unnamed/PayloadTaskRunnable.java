/*
 * Runs one of several actions chosen by kind, casting payload and extra to the types that action
 * expects, so the kind must match the objects passed in. Kind 0 reloads one contact from the
 * contacts provider, refreshes the shared contact cache and passes the result to a callback. Kind
 * 1 shows or hides a tab notification text, and kind 3 does nothing. Kind 2 and any kind outside 0
 * to 3 show a download confirmation dialog.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.ui.CallsTab;
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class PayloadTaskRunnable implements Runnable {

    public final int kind;
    public final Object payload;
    public final Object extra;

    public PayloadTaskRunnable(final int kind, final Object payload, final Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final Contact proxy = (ContactUpdate) this.payload;
                final ContactLoadedCallback callback = (ContactLoadedCallback) this.extra;
                final long contactId = proxy.id;
                final String lookupKey = proxy.lookupKey;
                final HashSet<String> accountTypes = ContactsCacheMapper.SIM_ACCOUNT_TYPES;
                Contact contact = null;
                // A null or empty lookup key, or a latest id of -1, leaves contact null, and the
                // callback still receives that null at the end.
                if (!TextUtils.isEmpty(lookupKey)) {
                    final long id = ContactsCacheMapper.getLatestContactId(contactId, lookupKey);
                    if (id != -1L) {
                        // Every data row of the resolved contact is read, and columns 0 to 9 feed
                        // the Contact constructor.
                        final Cursor cursor = ContentResolverWrapper.query(ContactsContract.Data.CONTENT_URI,
                                new String[] { "contact_id", "lookup", "display_name", "sort_key", "display_name_alt",
                                        "sort_key_alt", "starred", "custom_ringtone", "phonetic_name",
                                        "display_name_source", "mimetype", "data1", "data2", "data3", "data4", "data5",
                                        "data6" },
                                "contact_id=?", new String[] { String.valueOf(id) });
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                // The first readable row builds the Contact and every data row
                                // adds its fields to it, so data from earlier rows carries over.
                                do {
                                    Contact contact2;
                                    try {
                                        final String string = cursor.getString(7);
                                        // Column 7 is the custom ringtone and becomes a Uri only
                                        // when it is not null. If building fails with
                                        // IllegalStateException the row is skipped: continue jumps
                                        // to the moveToNext check, so a later row may still create
                                        // the Contact.
                                        contact2 = (contact != null) ? contact : new Contact(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6) == 1, cursor.getString(8), ContactsCacheMapper.toPhoneTypeCode(cursor.getInt(9)), (string == null) ? null : Uri.parse(string));
                                    }
                                    catch (IllegalStateException ex) {
                                        UiLog.error("AndroidContactsDataSource", "getContact", "Unable to read contact. Reason:" + ex.getMessage());
                                        continue;
                                    }
                                    try {
                                        // A failure while adding one row's data is logged, and the
                                        // Contact built so far is kept.
                                        ContactsCacheMapper.addCurrentDataToContact(cursor, contact2);
                                    }
                                    catch (IllegalStateException ex) {
                                        UiLog.error("AndroidContactsDataSource", "getContact", "Unable to read contact. Reason:" + ex.getMessage());
                                    }
                                    contact = contact2;
                                } while (cursor.moveToNext());
                            }
                            if (!cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    }
                }
                // When a cached entry exists under the requested id, reindexEntries gets its old
                // phone and email lists along with the old and new ids and the new lists.
                // Otherwise the requested id is removed from every id list of both indexes. Either
                // way the new lists are then indexed under the new id, and the index named
                // nameIndex receives the email addresses.
                if (contact != null) {
                    final ContactCacheManager instance = AndroidContactsCacheManager.getInstance();
                    final long id2 = contactId;
                    final Contact contact3 = instance.itemsById.get(id2);
                    final ArrayList<PhoneNumber> list = new ArrayList<PhoneNumber>(contact.phoneNumbers);
                    final ArrayList<Email> list2 = new ArrayList<Email>(contact.emailAddresses);
                    if (contact3 != null) {
                        ContactCacheManager.reindexEntries(instance.contactIndex, id2, (ArrayList) contact3.phoneNumbers, contact.id, list);
                        ContactCacheManager.reindexEntries(instance.nameIndex, id2, (ArrayList) contact3.emailAddresses, contact.id, (ArrayList) list2);
                    }
                    else {
                        for (List ids : instance.contactIndex.values()) {
                            ids.remove(Long.valueOf(id2));
                        }
                        for (List ids : instance.nameIndex.values()) {
                            ids.remove(Long.valueOf(id2));
                        }
                    }
                    ContactCacheManager.indexEntry(instance.contactIndex, contact.id, list);
                    ContactCacheManager.indexEntry(instance.nameIndex, contact.id, (ArrayList) list2);
                    // When the lookup key resolved to a different id, the entry under the old id
                    // is dropped, so the contact is cached only under its current id.
                    if (id2 != contact.id) {
                        instance.itemsById.remove(id2);
                    }
                    instance.itemsById.put(contact.id, contact);
                }
                callback.onContactLoaded(contact);
                return;
            }
            case 1: {
                final CallsTab callsTab = (CallsTab) this.payload;
                final String s = (String) this.extra;
                final int defaultTabIndex = CallsTab.DEFAULT_TAB_INDEX;
                final TextView textView = (TextView) callsTab.findViewById(R.id.tv_tab_notification);
                // 0 and 8 are View.VISIBLE and View.GONE: null or empty text hides the badge, and
                // any other text is shown.
                if (!TextUtils.isEmpty(s)) {
                    textView.setText(s);
                    textView.setVisibility(0);
                    return;
                }
                textView.setVisibility(8);
                return;
            }
            case 2: {
                final NewGroupChatFragment newGroupChatFragment = (NewGroupChatFragment) this.payload;
                final FileConfirmCallback fileConfirmCallback = (FileConfirmCallback) this.extra;
                newGroupChatFragment.getClass();
                FileOperationHelper.showDownloadConfirmationDialog(newGroupChatFragment, fileConfirmCallback);
                return;
            }
            case 3: {
                final ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.payload;
                final Context context = (Context) this.extra;
                // Kind 3 only casts its arguments and does nothing else.
                return;
            }
            default: {
                final int none = ShareWithActionActivity.NONE;
                final ShareWithActionActivity shareWithActionActivity = (ShareWithActionActivity) this.payload;
                final FileConfirmCallback fileConfirmCallback2 = (FileConfirmCallback) this.extra;
                // The loading dialog is hidden before the confirmation dialog is shown.
                shareWithActionActivity.hideLoadingDialog();
                FileOperationHelper.showDownloadConfirmationDialog(shareWithActionActivity, fileConfirmCallback2);
                return;
            }
        }
    }
}

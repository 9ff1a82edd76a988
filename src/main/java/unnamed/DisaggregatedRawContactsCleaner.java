/*
 * Finds joyn raw contacts whose phone numbers no longer appear on the phone raw contacts they are
 * aggregated with, and deletes them in one content-provider batch. It gathers live raw contacts
 * outside the excluded account types, their phone numbers in international format and their
 * aggregated contact ids, then loads the aggregation exceptions. Each joyn raw contact is then
 * left alone, marked for whole deletion, or marked with the single numbers to remove. Marks
 * without numbers become raw-contact deletes, and marks with numbers become data-row deletes.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DisaggregatedRawContactsCleaner implements Runnable {

    @Override
    public final void run() {
        int noOffset = ContactsSyncHelper.NO_OFFSET;
        UiLog.debug("AndroidContactsSyncDataSource", "deleteDisaggregatedRawContacts", "");
        UiLog.debug("AndroidContactsSyncDataSource", "getDisaggregatedRcsRawContacts", "");
        long timeMillis = System.currentTimeMillis();
        RawContactMap joynRawContacts = new RawContactMap();
        RawContactMap phoneRawContacts = new RawContactMap();
        LongListStore aggregationExceptions = new LongListStore();
        HashMap<Long, Long> contactIds = new HashMap<>();
        ContactsSyncHelper.loadJoynRawContacts(joynRawContacts);
        phoneRawContacts.clear();
        contactIds.clear();
        // The selection text and its argument list are built in step. The first argument fills
        // deleted=?, the second fills the first account_type!=?, and each SIM account type adds
        // one more clause and one more argument. With two SIM types the text ends with three
        // account_type!=? clauses joined by AND, and there are four arguments in all.
        StringBuilder stringBuilder = new StringBuilder("deleted=? AND (account_type IS NULL OR (account_type!=?");
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("0");
        arrayList.add("com.lanretix.android.cmail");
        for (String str : ContactsCacheMapper.SIM_ACCOUNT_TYPES) {
            stringBuilder.append(" AND account_type!=?");
            arrayList.add(str);
        }
        stringBuilder.append("))");
        Cursor rawContactsCursor = ContentResolverWrapper.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"_id"}, stringBuilder.toString(), arrayList.toArray(new String[arrayList.size()]));
        HashSet<Long> rawContactIds = new HashSet<>();
        // A null cursor leaves the id set empty, which skips the phone query below.
        if (rawContactsCursor != null) {
            if (rawContactsCursor.moveToFirst()) {
                do {
                    rawContactIds.add(rawContactsCursor.getLong(0));
                } while (rawContactsCursor.moveToNext());
            }
            if (!rawContactsCursor.isClosed()) {
                rawContactsCursor.close();
            }
        }
        if (!rawContactIds.isEmpty()) {
            // All phone data rows are read sorted by raw contact id and then filtered in memory
            // against the ids found above. Columns 0 to 4 are read in the order listed here.
            Cursor query = ContentResolverWrapper.queryWithSort(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"raw_contact_id", "data1", "contact_id", "data2", "data3"}, null, null, new String[]{"raw_contact_id"});
            if (query != null) {
                if (query.moveToFirst()) {
                    do {
                        long rawContactId = query.getLong(0);
                        if (rawContactIds.contains(rawContactId)) {
                            String number = query.getString(1);
                            long contactId = query.getLong(2);
                            int type = query.getInt(3);
                            String label = query.getString(4);
                            // Only values accepted by isPhoneNumberUri are kept, stored in
                            // international format, and later compared by set membership with the
                            // joyn numbers. contactIds gains an entry only for raw contacts that
                            // have at least one kept number.
                            if (UriUtils.isPhoneNumberUri(number)) {
                                String internationalNumber = PhoneNumberHelperHolder.getPhoneNumberHelper().toInternationalFormat(number);
                                phoneRawContacts.addListener(rawContactId, new PhoneNumber(internationalNumber, type, label));
                                contactIds.put(rawContactId, contactId);
                            }
                        }
                    } while (query.moveToNext());
                }
                if (!query.isClosed()) {
                    query.close();
                }
            }
        }
        // Exceptions are looked up below by joyn raw contact id, and each lookup gives a list of
        // linked raw contact ids.
        ContactsSyncHelper.loadAggregationExceptions(aggregationExceptions);
        UiLog.debug("AndroidContactsSyncDataSource", "getContactData", "Time spent: " + (System.currentTimeMillis() - timeMillis) + " ms");
        timeMillis = System.currentTimeMillis();
        RawContactMap disaggregated = new RawContactMap();
        for (int i = 0; i < joynRawContacts.size(); i++) {
            long keyAt = joynRawContacts.keyAt(i);
            List<Long> list = aggregationExceptions.getList(Long.valueOf(keyAt));
            // ensureEntry with no numbers marks the whole joyn raw contact for deletion. This
            // happens when it has no exception list, when none of its linked raw contacts has a
            // kept phone number, or when that phone raw contact has no contact id entry.
            if (list.isEmpty()) {
                UiLog.trace("AndroidContactsSyncDataSource", "getDisaggregatedRcsRawContacts", "Agregation exception does not exist. rcsRawContactId=" + keyAt);
                disaggregated.ensureEntry(keyAt);
            } else {
                Iterator<Long> it = list.iterator();
                // first aggregated raw-contact that has phone numbers, or -1
                long phoneRawContactId = -1L;
                while (it.hasNext()) {
                    long longValue = it.next().longValue();
                    if (phoneRawContacts.containsKey(longValue)) {
                        phoneRawContactId = longValue;
                        break;
                    }
                }
                if (phoneRawContactId == -1) {
                    UiLog.trace("AndroidContactsSyncDataSource", "getDisaggregatedRcsRawContacts", "Agg-exception exists. Phone raw-contact does not exist. rcsRawContactId=" + keyAt);
                    disaggregated.ensureEntry(keyAt);
                } else if (!contactIds.containsKey(phoneRawContactId)) {
                    UiLog.trace("AndroidContactsSyncDataSource", "getDisaggregatedRcsRawContacts", "Inconsistent state found: Phone raw-contact ID must be available on the contact IDs table. rcsRawContactId=" + keyAt);
                    disaggregated.ensureEntry(keyAt);
                } else {
                    long aggregatedContactId;
                    SessionKey phoneRawContact = phoneRawContacts.get(phoneRawContactId);
                    // The aggregated contact id falls back to -1 when the phone raw contact is
                    // absent from contactIds.
                    Long l = contactIds.get(phoneRawContact.sessionId);
                    if (l != null) {
                        aggregatedContactId = l;
                    } else {
                        aggregatedContactId = -1L;
                    }
                    Long valueOf = Long.valueOf(aggregatedContactId);
                    // Siblings are every raw contact in contactIds that has that same aggregated
                    // contact id, found by a full scan of the map.
                    HashSet<Long> siblingRawContactIds = new HashSet<>();
                    for (Map.Entry<Long, Long> entry : contactIds.entrySet()) {
                        if (valueOf.equals(entry.getValue())) {
                            siblingRawContactIds.add(entry.getKey());
                        }
                    }
                    // A joyn raw contact without an entry counts as having no numbers, which
                    // leaves missingNumbers empty and the contact untouched.
                    Set<PhoneNumber> rcsNumbers;
                    if (joynRawContacts.get(keyAt) != null) {
                        rcsNumbers = joynRawContacts.get(keyAt).entries;
                    } else {
                        rcsNumbers = new HashSet<>();
                    }
                    Set<PhoneNumber> siblingPhoneNumbers = new HashSet<>();
                    Iterator<Long> it2 = siblingRawContactIds.iterator();
                    while (it2.hasNext()) {
                        long longValue2 = it2.next().longValue();
                        Set<PhoneNumber> siblingNumbers;
                        if (phoneRawContacts.get(longValue2) != null) {
                            siblingNumbers = phoneRawContacts.get(longValue2).entries;
                        } else {
                            siblingNumbers = new HashSet<>();
                        }
                        // Sibling phone numbers are collected into a separate set.
                        siblingPhoneNumbers.addAll(siblingNumbers);
                    }
                    // A joyn number counts as missing when neither the phone raw contact nor any
                    // sibling holds an equal PhoneNumber.
                    Set<PhoneNumber> missingNumbers = new HashSet<>();
                    for (PhoneNumber rcsNumber : rcsNumbers) {
                        if (!phoneRawContact.containsEntry(rcsNumber) && !siblingPhoneNumbers.contains(rcsNumber)) {
                            missingNumbers.add(rcsNumber);
                        }
                    }
                    // Example: joyn numbers A, B and C, with only A found, give missing B and C,
                    // which is 2 of 3, so two single-number deletes are queued. If none are found,
                    // 3 of 3 are missing and the whole raw contact is marked instead.
                    if (missingNumbers.isEmpty()) {
                        continue;
                    } else if (missingNumbers.size() == rcsNumbers.size()) {
                        UiLog.trace("AndroidContactsSyncDataSource", "getDisaggregatedRcsRawContacts", "There are no phone number remaining. Well delete the whole joyn raw-contact. rcsRawContactId=" + keyAt);
                        disaggregated.ensureEntry(keyAt);
                    } else {
                        for (PhoneNumber missingNumber : missingNumbers) {
                            UiLog.trace("AndroidContactsSyncDataSource", "getDisaggregatedRcsRawContacts", "Delete some numbers. rcsRawContactId=" + keyAt + "; rcsNumber=" + missingNumber);
                            disaggregated.addListener(keyAt, missingNumber);
                        }
                    }
                }
            }
        }
        UiLog.debug("AndroidContactsSyncDataSource", "getDisaggregatedRcsRawContacts", "disaggregatedRawContacts=" + disaggregated + " time spent=" + (System.currentTimeMillis() - timeMillis));
        if (!disaggregated.isEmpty()) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (int i = 0; i < disaggregated.size(); i++) {
                SessionKey sessionKey = disaggregated.valueAt(i);
                long rawContactId = sessionKey.sessionId;
                // An entry with no numbers deletes the raw contact row by id. Otherwise one Data
                // delete per number matches the raw contact id and data1 against the stored number
                // value.
                if (sessionKey.entries.isEmpty()) {
                    ContentProviderOperation.Builder newDelete = ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI);
                    newDelete.withSelection("_id=?", new String[]{String.valueOf(rawContactId)});
                    operations.add(newDelete.build());
                } else {
                    Iterator it3 = sessionKey.entries.iterator();
                    while (it3.hasNext()) {
                        PhoneNumber phoneNumber = (PhoneNumber) it3.next();
                        ContentProviderOperation.Builder newDelete2 = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                        newDelete2.withSelection("raw_contact_id=? AND data1=?", new String[]{String.valueOf(rawContactId), phoneNumber.value});
                        operations.add(newDelete2.build());
                    }
                }
            }
            // A result of -1 skips the success log line.
            int deletedCount = ContactsSyncHelper.applyDeleteBatch(operations);
            if (deletedCount != -1) {
                UiLog.debug("AndroidContactsSyncDataSource", "deleteDisaggregatedRawContacts", deletedCount + " disaggregated raw-contacts were deleted");
            }
        }
    }
}

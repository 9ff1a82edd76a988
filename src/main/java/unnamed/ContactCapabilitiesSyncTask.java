/*
 * Runnable that writes a batch of per-number capability results into the Android contacts
 * provider. On run it drains matching pending tasks from the shared executor and merges their maps
 * with its own. It then splits numbers by MessageInfo.isSpam: numbers where it is false have their
 * RCS data deleted, and the rest go to ContactsSyncHelper.updateContactCapabilities. A deletion
 * removes the whole raw contact when the number is its only entry. Otherwise it removes just that
 * number's data rows of the enabled RCS mime types. Equality and hash follow the capabilities map,
 * so two tasks carrying equal maps compare equal.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class ContactCapabilitiesSyncTask implements Runnable {

    /**
     * Keyed by phone number. Neither constructor sets it, and run, equals, hashCode and toString
     * all dereference it, so it must be assigned first.
     */
    @NonNull
    public Map<String, MessageInfo> capabilities;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ContactCapabilitiesSyncTask.class != o.getClass()) {
            return false;
        }

        ContactCapabilitiesSyncTask contactCapabilitiesSyncTask = (ContactCapabilitiesSyncTask) o;
        return capabilities.equals(contactCapabilitiesSyncTask.capabilities);
    }

    @Override
    public final int hashCode() {
        return capabilities.hashCode();
    }

    @Override
    public final void run() {
        List<String> numbersWithRubbishCapabilities = new ArrayList<>();
        HashMap<String, MessageInfo> rcsCapabilities = new HashMap<>();

        HashSet<WmcTask> smsTasks = new HashSet<>();
        // Other queued tasks that match SpecialEventPredicate are taken off the executor so their
        // work is done in this one pass. The loop below casts each task's runnable to this class,
        // so the predicate must select only such tasks.
        ExecutorProvider.executor().drainTasks(new SpecialEventPredicate(), smsTasks);

        for (Map.Entry<String, MessageInfo> number : capabilities.entrySet()) {
            String key = number.getKey();
            MessageInfo messageInfo = number.getValue();
            // Numbers whose isSpam is false are queued for deletion. Those where it is true keep
            // their MessageInfo for the update step.
            if (!messageInfo.isSpam()) {
                numbersWithRubbishCapabilities.add(key);
            } else {
                rcsCapabilities.put(key, messageInfo);
            }
        }

        // Drained maps are merged after this task's own map. For a number present in both, the
        // drained task's MessageInfo wins in rcsCapabilities, and a number can appear more than
        // once in the deletion list.
        for (WmcTask task : smsTasks) {
            Map<String, MessageInfo> map = ((ContactCapabilitiesSyncTask) task.runnable).capabilities;
            for (Map.Entry<String, MessageInfo> number : map.entrySet()) {
                String key = number.getKey();
                MessageInfo messageInfo = number.getValue();
                if (!messageInfo.isSpam()) {
                    numbersWithRubbishCapabilities.add(key);
                } else {
                    rcsCapabilities.put(key, messageInfo);
                }
            }
        }

        if (!numbersWithRubbishCapabilities.isEmpty()) {
            String[] numbers =
                    numbersWithRubbishCapabilities.toArray(
                            new String[numbersWithRubbishCapabilities.size()]);
            UiLog.debug("AndroidContactsSyncDataSource", "deleteRcsEntries",
                    "deleteRcsRawContacts: Deleting RCS entries for " + numbers.length + " numbers");
            if (numbers.length != 0) {
                RawContactMap rawContacts = new RawContactMap();
                // Only raw contacts loaded into this map can be touched. If there are none,
                // nothing is deleted, but the update step below still runs.
                ContactsSyncHelper.loadJoynRawContacts(rawContacts);
                if (!rawContacts.isEmpty()) {
                    ActionType[] kinds = ActionType.values();
                    // Selection matching the data rows of every enabled RCS mime type
                    StringBuilder mimeTypeSelection = new StringBuilder("(");
                    ArrayList<String> mimeTypeArgs = new ArrayList<>();
                    // Two passes: first each ActionType's pendingRequest entry, then its
                    // lastRequest entry. An entry counts only when it is non-null and availtb is
                    // set.
                    boolean[] primaryFlags = {true, false};
                    int count = 0;
                    for (int i = 0; i < 2; i++) {
                        boolean primary = primaryFlags[i];
                        for (ActionType kind : kinds) {
                            MimeTypeEntry entry;
                            if (primary) {
                                entry = kind.pendingRequest;
                            } else {
                                entry = kind.lastRequest;
                            }
                            if (entry != null && entry.availtb) {
                                if (count > 0) {
                                    mimeTypeSelection.append(" OR ");
                                }
                                mimeTypeSelection.append("mimetype=?");
                                mimeTypeArgs.add(entry.mimetype);
                                count++;
                            }
                        }
                    }
                    // Example: with two enabled entries the selection reads (mimetype=? OR
                    // mimetype=?), and mimeTypeArgs holds their mime types in pass order.
                    mimeTypeSelection.append(")");
                    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                    for (String number : numbers) {
                        // Every number is checked against every loaded raw contact and each of its
                        // entries, so the work grows with numbers times raw contacts times
                        // entries.
                        for (int i = 0; i < rawContacts.size(); i++) {
                            long rawContactId = rawContacts.keyAt(i);
                            SessionKey rawContact = rawContacts.get(rawContactId);
                            for (PhoneNumber phone : rawContact.entries) {
                                if (!phone.getValue().equals(number)) {
                                    continue;
                                }
                                // The number is this raw contact's only entry, so the raw contact
                                // itself is deleted by _id rather than row by row.
                                if (rawContact.entries.size() == 1) {
                                    // Last number of the raw contact: remove the whole raw contact
                                    ContentProviderOperation.Builder operation =
                                            ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI);
                                    operation.withSelection("_id=?", new String[]{String.valueOf(rawContactId)});
                                    operations.add(operation.build());
                                } else {
                                    ContentProviderOperation.Builder operation =
                                            ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                                    // The placeholders line up with the args: mime types first,
                                    // then the raw contact id, then the number matched against
                                    // data1.
                                    StringBuilder selection = new StringBuilder(mimeTypeSelection)
                                            .append(" AND raw_contact_id=? AND data1=?");
                                    ArrayList<String> selectionArgs = new ArrayList<>(mimeTypeArgs);
                                    selectionArgs.add(String.valueOf(rawContactId));
                                    selectionArgs.add(number);
                                    operation.withSelection(selection.toString(),
                                            selectionArgs.toArray(new String[selectionArgs.size()]));
                                    operations.add(operation.build());
                                }
                                // Only the first matching entry counts, so each number adds at
                                // most one operation per raw contact.
                                break;
                            }
                        }
                    }
                    if (!operations.isEmpty()) {
                        // All deletes are applied as one batch. The returned count is only logged.
                        int deleted = ContactsSyncHelper.applyDeleteBatch(operations);
                        if (deleted > 0) {
                            UiLog.debug("AndroidContactsSyncDataSource", "deleteRcsEntries",
                                    "deleteRcsRawContacts: " + deleted + " entries deleted");
                        }
                    }
                }
            }
        }

        // The update runs whether or not any deletion happened.
        if (!rcsCapabilities.isEmpty()) {
            ContactsSyncHelper.updateContactCapabilities(rcsCapabilities);
        }
    }

    @Override
    public final String toString() {
        StringBuilder newNumbers = new StringBuilder();
        // Numbers are appended with no separator between them.
        for (String number : capabilities.keySet()) {
            newNumbers.append(number);
        }
        return "AndroidContactsSyncUpdateCapabilitiesTask [numbers=" + newNumbers + "]";
    }

    /**
     * This constructor always throws a NullPointerException through throw null, so instances come
     * from the int constructor.
     */
    public ContactCapabilitiesSyncTask() {
        throw null;
    }

    public ContactCapabilitiesSyncTask(int ignored) {}
}

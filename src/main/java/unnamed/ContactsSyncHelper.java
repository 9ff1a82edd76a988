/*
 * Keeps joyn raw-contacts in the Android contacts provider in line with native raw-contacts,
 * through static methods that query the provider and apply ContentProviderOperation batches via
 * ContentResolverWrapper. Two flows drive the rest: createMissingRawContacts and
 * updateContactCapabilities. Each loads keep-together aggregation exceptions, looks for the joyn
 * raw-contact aggregated with a native one, and adds capability Data rows per phone number; the
 * second flow also deletes rows whose label is no longer supported. When no joyn raw-contact
 * exists, createRcsRawContact inserts one, copies the native name and phone rows into it through
 * createDataEntries, and links the two with an aggregation exception. It deletes the new
 * raw-contact if any of those steps fails. No state is kept between calls: every map and store is
 * built per call and filled from the provider.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper for syncing joyn raw-contacts with the native contacts database.
 */
public final class ContactsSyncHelper
{
    public static final int    NO_OFFSET          = 0;

    /**
     * Apply a batch of delete requests
     *
     * @param contentProviderOperations Operations to apply
     * @return Number of results, or -1 on error
     */
    public static int applyDeleteBatch(ArrayList<ContentProviderOperation> contentProviderOperations)
    {
        // The whole list goes to one applyBatch call on the contacts authority. The count returned
        // is the length of the result array, which has one entry per operation, not a sum of the
        // rows each delete removed.
        try
        {
            ContentProviderResult[] contentProviderResults = ContentResolverWrapper.getContentResolver().applyBatch(
                    ContactsContract.AUTHORITY,
                    contentProviderOperations);
            // A null result array falls through to -1, the same value as a caught failure, so
            // callers can only tell success from failure by comparing with -1.
            if(contentProviderResults != null)
            {
                return contentProviderResults.length;
            }
        }
        catch(RemoteException remoteException)
        {
            UiLog.error("AndroidContactsSyncDataSource",
                    "applyDeleteOperations",
                    "deleteDisaggregatedRawContacts: Failed to delete entries from the contacts DB: " + remoteException);
        }
        catch(OperationApplicationException operationApplicationException)
        {
            UiLog.error("AndroidContactsSyncDataSource",
                    "applyDeleteOperations",
                    "deleteDisaggregatedRawContacts: Failed to delete entries from the contacts DB: " +
                            operationApplicationException);
        }
        catch(NullPointerException nullPointerException)
        {
            // A NullPointerException raised during the batch is logged and also turned into -1
            // instead of propagating to the caller.
            UiLog.error("AndroidContactsSyncDataSource",
                    "applyDeleteOperations",
                    "deleteDisaggregatedRawContacts: Unknown error deleting entries from the contacts DB: " +
                            nullPointerException);
        }
        return -1;
    }

    /**
     * Create a new group of data entries in the contacts database.
     *
     * @param rawContactId Raw contact id that the data entries belong to.
     * @param mimeTypes Mime type to be used.
     * @param contentValues Map of data entries tags
     * @return The IDs of the created data entries.
     */
    public static ArrayList createDataEntries(long rawContactId, ArrayList mimeTypes, ArrayList contentValues)
    {
        // Returned unchanged when the raw-contact check fails or the batch throws. An empty list
        // therefore means nothing was created, and createRcsRawContact tests its first element to
        // decide success.
        ArrayList createdEntriesIds = new ArrayList();

        // Rows are only attached to a raw-contact that exists, is not flagged deleted and has the
        // joyn account type. A negative id such as the -1L error value is rejected without a
        // query.
        if(!isJoynRawContact(rawContactId))
        {
            UiLog.warn("AndroidContactsSyncDataSource",
                    "createDataEntries",
                    "raw-contact " + rawContactId + " is not a valid joyn raw-contact. Data entries won't be created");

            return createdEntriesIds;
        }

        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<ContentProviderOperation>();

        // mimeTypes and contentValues are parallel lists. Element i of contentValues must be a Map
        // from column name to value for the row of mimeTypes.get(i). A shorter contentValues list
        // throws IndexOutOfBoundsException here, outside the try, and so reaches the caller.
        for(int i = 0; i < mimeTypes.size(); i++)
        {
            UiLog.trace("AndroidContactsSyncDataSource",
                    "createDataEntries",
                    "Creating data entry for raw-contact " + rawContactId + " (mimetype = " + mimeTypes.get(i) + ")");
            // One insert per row, all collected so they are sent in a single applyBatch call
            // below.
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);

            builder.withValue("raw_contact_id", rawContactId);
            builder.withValue("mimetype", mimeTypes.get(i));

            Map<String, Object> contentValuesMap = (Map<String, Object>) contentValues.get(i);
            Set<String> columnNames = contentValuesMap.keySet();

            for(String columnName : columnNames)
            {
                // raw_contact_id and mimetype were already set from the arguments, so map keys
                // with those names are skipped and cannot move the row to another raw-contact or
                // type. Null keys are skipped too.
                if(columnName != null && !columnName.equals("raw_contact_id") && !columnName.equals("mimetype"))
                {
                    builder.withValue(columnName, contentValuesMap.get(columnName));
                }
            }
            contentProviderOperations.add(builder.build());
        }

        try
        {
            ContentProviderResult[] contentProviderResults = ContentResolverWrapper.getContentResolver().applyBatch(
                    ContactsContract.AUTHORITY,
                    contentProviderOperations);

            // Results come back in operation order, so the parsed ids line up with mimeTypes
            // unless one of them fails to parse.
            if(contentProviderResults != null)
            {
                for(ContentProviderResult contentProviderResult : contentProviderResults)
                {
                    /*
                     * The inserted ID is the last segment of the URI
                     */
                    String[] insertedIdSplit = contentProviderResult.uri.toString().split("/");
                    try
                    {
                        // For a result URI ending in /data/57, the split gives 57 as the last
                        // segment and 57L is added. A non-numeric last segment is logged and
                        // skipped, which shortens the list and shifts later ids against mimeTypes.
                        createdEntriesIds.add(Long.parseLong(insertedIdSplit[insertedIdSplit.length - 1]));
                    }
                    catch(NumberFormatException numberFormatException)
                    {
                        UiLog.error("AndroidContactsSyncDataSource",
                                "createDataEntries",
                                "Failed to obtain inserted ID from table Data: " + numberFormatException);
                    }
                }
            }
        }
        catch(RemoteException remoteException)
        {
            UiLog.error("AndroidContactsSyncDataSource", "createDataEntries", "Failed to create Data entries: " + remoteException);
        }
        catch(OperationApplicationException operationApplicationException)
        {
            UiLog.error("AndroidContactsSyncDataSource", "createDataEntries", "Failed to create Data entries: " + operationApplicationException);
        }
        catch(SQLiteConstraintException sqLiteConstraintException)
        {
            // Constraint violations from the provider are caught as well. Ids are only read after
            // applyBatch returns, so any of these failures leaves the list empty.
            UiLog.error("AndroidContactsSyncDataSource", "createDataEntries", "Failed to create Data entries: " + sqLiteConstraintException);
        }
        catch(NullPointerException nullPointerException)
        {
            UiLog.error("AndroidContactsSyncDataSource", "createDataEntries", "Unknown error creating Data entries: " + nullPointerException);
        }
        return createdEntriesIds;
    }

    /**
     * Load from the native contacts DB the list of native raw-contacts that do not have a joyn
     * raw-contact. For each missing raw-contact, a joyn raw-contact will be created with the same
     * phone numbers.
     *
     * @param minContactId ID of the first native contact to be loaded
     * @param maxContactId ID of the last native contact to be loaded (included)
     */
    public static void createMissingRawContacts(long minContactId, long maxContactId)
    {
        UiLog.debug("AndroidContactsSyncDataSource",
                "createMissingRawContacts",
                "minContactId=" + minContactId + "; maxContactId=" + maxContactId);
        // startTime covers the load-and-compare phase. It is reset before the creation phase so
        // each debug log reports its own duration.
        long startTime = System.currentTimeMillis();

        // [Rawcontact ID : Phone number list]
        RawContactMap joynRawContacts = new RawContactMap();

        // [Rawcontact ID : Phone number list]
        RawContactMap phoneRawContacts = new RawContactMap();

        // Raw-contacts kept together by aggregation exceptions
        LongListStore aggregationExceptions = new LongListStore();

        // Maps a native raw-contact id to its aggregate contact id. It is filled only for
        // raw-contacts with at least one valid number and is used below to pick one raw-contact
        // per contact.
        HashMap<Long, Long> rawToContactId = new HashMap<Long, Long>();

        /*
         * Load the native raw-contacts with valid phone numbers
         */
        UiLog.debug("AndroidContactsSyncDataSource",
                "getPhoneRawContacts",
                "firstContactId=" + minContactId + "; lastContactId=" + maxContactId);
        long loadStartTime = System.currentTimeMillis();
        phoneRawContacts.clear();
        rawToContactId.clear();
        // Built as "contact_id>=? AND contact_id<=? AND deleted=? AND (account_type IS NULL OR
        // (account_type!=?" plus one " AND account_type!=?" per SIM type. With SIM types S1 and S2
        // the arguments are [min, max, "0", joyn type, S1, S2]. Raw-contacts with no account type
        // are kept.
        StringBuilder selection = new StringBuilder(
                "contact_id>=? AND contact_id<=? AND deleted=? AND (account_type IS NULL OR (account_type!=?");
        ArrayList<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(String.valueOf(minContactId));
        selectionArgs.add(String.valueOf(maxContactId));
        selectionArgs.add("0");
        selectionArgs.add("com.lanretix.android.cmail");
        // Each SIM account type adds its own inequality and argument, keeping the placeholders and
        // the argument list the same length.
        for(String simAccountType : ContactsCacheMapper.SIM_ACCOUNT_TYPES)
        {
            selection.append(" AND account_type!=?");
            selectionArgs.add(simAccountType);
        }
        selection.append("))");
        // Only ids are read here. Numbers come from the Phone query below, whose rows are filtered
        // against this set in memory.
        Cursor rawContactsCursor = ContentResolverWrapper.query(ContactsContract.RawContacts.CONTENT_URI,
                new String[] { "_id" },
                selection.toString(),
                selectionArgs.toArray(new String[selectionArgs.size()]));
        // A HashSet gives constant-time membership tests for every phone row scanned below.
        HashSet<Long> rawContactIds = new HashSet<Long>();
        if(rawContactsCursor != null)
        {
            if(rawContactsCursor.moveToFirst())
            {
                do
                {
                    rawContactIds.add(rawContactsCursor.getLong(0));
                }
                while(rawContactsCursor.moveToNext());
            }

            if(!rawContactsCursor.isClosed())
            {
                rawContactsCursor.close();
            }
        }
        // With no native raw-contact in range, the phone table is not read and phoneRawContacts
        // stays empty, so the later loops do nothing.
        if(!rawContactIds.isEmpty())
        {
            // The Phone query has no selection, so every phone row is read, with raw_contact_id
            // passed as the sort column. Rows outside rawContactIds are dropped in the loop.
            // Columns are read by index 0 to 4 in the order of this projection.
            Cursor phoneCursor = ContentResolverWrapper.queryWithSort(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] { "raw_contact_id", "data1", "contact_id", "data2", "data3" },
                    null,
                    null,
                    new String[] { "raw_contact_id" });
            if(phoneCursor != null)
            {
                if(phoneCursor.moveToFirst())
                {
                    do
                    {
                        long rawContactId = phoneCursor.getLong(0);
                        if(rawContactIds.contains(rawContactId))
                        {
                            String number = phoneCursor.getString(1);
                            long contactId = phoneCursor.getLong(2);
                            int type = phoneCursor.getInt(3);
                            String label = phoneCursor.getString(4);
                            // Invalid numbers are dropped. A raw-contact with no valid number gets
                            // neither a phoneRawContacts entry nor a rawToContactId mapping, so
                            // this run never gives it a joyn raw-contact.
                            if(ContactUtils2.isValidNumber(number))
                            {
                                // The international form returned by the helper is what gets
                                // stored. These converted strings later become the number of every
                                // capability row created for them.
                                String internationalNumber = PhoneNumberHelperHolder.getPhoneNumberHelper()
                                        .toInternationalFormat(number);
                                phoneRawContacts.addListener(rawContactId,
                                        new PhoneNumber(internationalNumber, type, label));
                                // Repeated puts for one raw-contact store the same contact id
                                // again, since each phone row of a raw-contact carries the contact
                                // it belongs to.
                                rawToContactId.put(rawContactId, contactId);
                            }
                        }
                    }
                    while(phoneCursor.moveToNext());
                }

                if(!phoneCursor.isClosed())
                {
                    phoneCursor.close();
                }
            }
            LogHelper.debug(" ms", new StringBuilder().append(phoneRawContacts.size())
                            .append(" raw-contacts loaded in ")
                            .append(System.currentTimeMillis() - loadStartTime), "AndroidContactsSyncDataSource", "getPhoneRawContacts");
        }

        // Both loaders clear their output first. loadJoynRawContacts fills a slot for every live
        // joyn raw-contact with the data1 values of its enabled capability rows.
        loadJoynRawContacts(joynRawContacts);
        loadAggregationExceptions(aggregationExceptions);

        // Get the native raw-contacts (one per contact) whose numbers are missing in a joyn raw-contact
        HashSet<Long> loadedRawContactIds = new HashSet<Long>();
        // Keyed by native raw-contact id. The sessionId of each value holds the joyn raw-contact
        // to extend, or -1L when one must be created, and its entries hold the numbers to add.
        RawContactMap missingRawContacts = new RawContactMap();
        for(int i = 0; i < phoneRawContacts.size(); i++)
        {
            long phoneRawContactId = phoneRawContacts.keyAt(i);

            SessionKey sessionKey = phoneRawContacts.get(phoneRawContactId);
            // Both maps are filled together when a valid number is found, so every key of
            // phoneRawContacts has a rawToContactId entry.
            if(rawToContactId.containsKey(phoneRawContactId))
            {
                Long thisContactId = rawToContactId.get(phoneRawContactId);
                // Counts the loaded raw-contacts of the same contact. For example, raw-contacts 10
                // and 11 both in contact 5 give a count of 2, and processing switches to whichever
                // key findKeyByValue returns for contact 5, with -1L as its fallback.
                int thisContactIdCount = Collections.frequency(rawToContactId.values(), thisContactId);

                if(thisContactIdCount > 1)
                {
                    phoneRawContactId = ListUtils2.findKeyByValue(rawToContactId,
                            thisContactId,
                            -1L);
                    // Skipped when the chosen raw-contact has no valid numbers or was already
                    // handled at an earlier index. A contact with several native raw-contacts thus
                    // produces at most one key in missingRawContacts.
                    if(!phoneRawContacts.containsKey(phoneRawContactId) ||
                            loadedRawContactIds.contains(phoneRawContactId))
                    {
                        continue;
                    }
                    loadedRawContactIds.add(phoneRawContactId);
                }
                // Raw-contacts linked to this one by keep-together exceptions. An empty list is
                // handled the same as having no joyn raw-contact yet.
                List<Long> listNonNull = aggregationExceptions
                        .getListNonNull(phoneRawContactId);
                Iterator<PhoneNumber> phoneNumbers = sessionKey.entries.iterator();
                while(phoneNumbers.hasNext())
                {
                    PhoneNumber phoneNumber = phoneNumbers.next();
                    if(listNonNull.isEmpty())
                    {
                        // Native raw-contact does not have an aggregation. We will treat it as a
                        // non-existing raw-contact and will then create a new RCS raw-contact
                        UiLog.trace("AndroidContactsSyncDataSource",
                                "getMissingRcsRawContacts",
                                "Agg-exception does not exist. phoneRawContactId=" + phoneRawContactId);
                        missingRawContacts.addEntryListener(phoneRawContactId,
                                -1L,
                                phoneNumber);
                    }
                    else
                    {
                        // Look for the RCS raw-contact
                        long rcsRawContactId = -1L;

                        // The first aggregated raw-contact found among the loaded joyn
                        // raw-contacts is used, and any later ones are ignored.
                        Iterator<Long> aggRawContacts = listNonNull.iterator();
                        while(aggRawContacts.hasNext())
                        {
                            long aggRawContactId = aggRawContacts.next();
                            if(joynRawContacts.containsKey(aggRawContactId))
                            {
                                // RCS raw contact found
                                rcsRawContactId = aggRawContactId;
                                break;
                            }
                        }

                        if(rcsRawContactId == -1L)
                        {
                            // No joyn raw-contact among the aggregated ones. We will treat it as a
                            // non-existing raw-contact and will then create a new RCS raw-contact
                            UiLog.trace("AndroidContactsSyncDataSource",
                                    "getMissingRcsRawContacts",
                                    "Agg-exception exists. joyn raw-contact does not exist. phoneRawContactId="
                                            + phoneRawContactId + "; rcsRawContactId=" + rcsRawContactId);
                            missingRawContacts.addEntryListener(phoneRawContactId,
                                    -1L,
                                    phoneNumber);
                        }
                        else
                        {
                            // Check the number in the entry
                            SessionKey rcsEntry = joynRawContacts
                                    .get(rcsRawContactId);
                            // Only numbers missing from the joyn raw-contact's entries are queued,
                            // so a number already present creates no new rows.
                            if(!rcsEntry.containsEntry(phoneNumber))
                            {
                                UiLog.trace("AndroidContactsSyncDataSource",
                                        "getMissingRcsRawContacts",
                                        "Agg-exception and joyn raw-contact exist. Phone number does not exist."
                                                + " phoneRawContactId=" + phoneRawContactId + "; rcsRawContactId="
                                                + rcsRawContactId + "; number=" + phoneNumber);
                                missingRawContacts.addEntryListener(phoneRawContactId,
                                        rcsRawContactId,
                                        phoneNumber);
                            }
                        }
                    }
                }
            }
        }

        UiLog.debug("AndroidContactsSyncDataSource",
                "getMissingRcsRawContacts",
                "missingRawContacts=" + missingRawContacts + "; time spent="
                        + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();

        // Create missing raw-contacts in joyn DB
        for(int i = 0; i < missingRawContacts.size(); i++)
        {
            // Second phase: a missing joyn raw-contact is created before its capability rows are
            // added, because createDataEntries refuses ids that are not live joyn raw-contacts.
            long phoneRawContactId = missingRawContacts.keyAt(i);
            SessionKey missingPair = missingRawContacts.get(phoneRawContactId);
            long rcsRawContactId = missingPair.sessionId;

            // -1L is the marker set in the comparison above when no joyn raw-contact was
            // aggregated with the native one.
            if(rcsRawContactId == -1L)
            {
                // No RCS raw-contact exists. Create a new one
                rcsRawContactId = createRcsRawContact(phoneRawContactId);
            }

            // When creation failed, the numbers queued for this native raw-contact are dropped for
            // this run.
            if(rcsRawContactId != -1L)
            {
                PhoneNumber[] missingNumbers = missingPair.entries.toArray(new PhoneNumber[0]);
                ArrayList mimeTypes = new ArrayList();
                ArrayList contentValues = new ArrayList();

                for(PhoneNumber missingNumber : missingNumbers)
                {
                    /*
                     * Create Data rows for every enabled entry, capable entries first
                     */
                    boolean[] capabilities = new boolean[] { true, false };
                    // Capable entries come from pendingRequest and the rest from lastRequest, each
                    // only if availtb is set. With two missing numbers and three enabled entries,
                    // six rows are queued for one batch.
                    for(boolean capability : capabilities)
                    {
                        for(ActionType actionType : ActionType.values())
                        {
                            MimeTypeEntry mimeTypeEntry = capability ? actionType.pendingRequest : actionType.lastRequest;
                            if(mimeTypeEntry != null && mimeTypeEntry.availtb)
                            {
                                mimeTypes.add(mimeTypeEntry.mimetype);
                                String number = missingNumber.value;
                                // The display value joins the action label and the number. For
                                // example, label L and number +15550100 give "L (+15550100)".
                                String displayName = actionType.getLabel(capability) + " (" +
                                        number + ")";
                                String customLabel = actionType.buildLabel(missingNumber.value, capability);
                                // getDataIdMap later groups capability rows by data1 and
                                // updateContactCapabilities looks them up by number, so these rows
                                // are only found again if the number value lands in data1.
                                contentValues.add(ContactDataMaps.fromDataValues(new String[] {
                                        number,
                                        displayName,
                                        customLabel
                                }));
                            }
                        }
                    }
                }
                // New Data rows
                createDataEntries(rcsRawContactId, mimeTypes, contentValues);
            }
        }

        // Logs how many native raw-contacts were processed in the creation phase and how long that
        // phase took.
        LogHelper.debug(" ms", new StringBuilder().append(missingRawContacts.size())
                        .append(" missing raw-contacts created in ")
                        .append(System.currentTimeMillis() - startTime), "AndroidContactsSyncDataSource", "createMissingRawContacts");
    }

    /**
     * Create a new joyn raw-contact for the given native raw-contact.
     *
     * @param phoneRawContactId ID of a native raw-contact to join with the new joyn raw-contact
     * @return ID of the returned joyn raw-contact. -1 will be returned if any error occurs
     */
    public static long createRcsRawContact(long phoneRawContactId)
    {
        UiLog.debug("AndroidContactsSyncDataSource",
                "createRcsRawContact",
                "Creating a new RCS raw-contact (native raw-contact ID = " + phoneRawContactId + ")");

        /*
         * Create a new (blank) RCS contact
         */
        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<ContentProviderOperation>();
        // -1L is also the error value returned to callers, so a failed insert and a batch with no
        // results both end in -1L.
        long rcsRawContactId = -1L;
        // The first batch holds only the raw-contact insert. An exception here returns -1L at
        // once, because nothing exists yet that would need deleting.
        try
        {
            /* Insert a new raw contact */
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
            // The joyn account type is what makes isJoynRawContact, and so createDataEntries,
            // accept this raw-contact. aggregation_mode 0 is AGGREGATION_MODE_DEFAULT, leaving
            // aggregation to the provider until the explicit exception below is written.
            builder.withValue("account_type", "com.lanretix.android.cmail");
            builder.withValue("account_name", "PlusMessage");
            builder.withValue("aggregation_mode", 0);
            contentProviderOperations.add(builder.build());

            ContentProviderResult[] contentProviderResults = ContentResolverWrapper.getContentResolver().applyBatch(
                    ContactsContract.AUTHORITY,
                    contentProviderOperations);

            if(contentProviderResults != null && contentProviderResults.length > 0)
            {
                // ContentUris.parseId reads the trailing id segment of the URI returned for the
                // insert.
                rcsRawContactId = ContentUris.parseId(contentProviderResults[0].uri);

            }
        }
        catch(RemoteException remoteException)
        {
            UiLog.error("AndroidContactsSyncDataSource", "createRcsRawContact", "Failed to add contact: " + remoteException);
            return -1L;
        }
        catch(OperationApplicationException operationApplicationException)
        {
            UiLog.error("AndroidContactsSyncDataSource", "createRcsRawContact", "Failed to add contact: " + operationApplicationException);
            return -1L;
        }
        catch(NullPointerException nullPointerException)
        {
            UiLog.error("AndroidContactsSyncDataSource", "createRcsRawContact", "Unknown error adding contact: " + nullPointerException);
            return -1L;
        }

        // A batch that returned no results leaves the id at -1L, and nothing is deleted because no
        // raw-contact id is known.
        if(rcsRawContactId == -1L)
        {
            UiLog.error("AndroidContactsSyncDataSource", "createRcsRawContact", "RCS Contact not created");
            return rcsRawContactId;
        }

        LogHelper.debug(rcsRawContactId, "RCS contact created: id=", "AndroidContactsSyncDataSource", "createRcsRawContact");

        /*
         * Copy the raw-contact tags from the existing PIM contact
         */

        /*
         * Name information
         */
        HashMap nameData = getNameData(phoneRawContactId);
        // Copying the name is optional: a native raw-contact without a name row skips this step.
        // If an existing name fails to insert, the new raw-contact is deleted and -1L is returned.
        if(nameData != null && !nameData.isEmpty())
        {
            /* Set the name */
            ArrayList nameValues = new ArrayList(1);
            ArrayList nameMimeTypes = new ArrayList(1);
            // The map from getNameData uses the column names data1 to data11 as keys, so it serves
            // directly as the content values of one name row.
            nameMimeTypes.add("vnd.android.cursor.item/name");
            nameValues.add(nameData);

            ArrayList createdIds = createDataEntries(rcsRawContactId, nameMimeTypes, nameValues);
            // Success is judged on the first created id only. An empty list means the batch failed
            // or the raw-contact check rejected the id.
            if(!createdIds.isEmpty() && ((Long) createdIds.get(0)) > 0)
            {
                UiLog.debug("AndroidContactsSyncDataSource", "createRcsRawContact", "Name data entries inserted: " + createdIds);
            }
            else
            {
                UiLog.error("AndroidContactsSyncDataSource",
                        "createRcsRawContact",
                        "Failed to create data rows. Raw-contact " + rcsRawContactId
                                + " will be deleted");
                deleteRawContact(rcsRawContactId);
                return -1L;
            }
        }

        /*
         * Phone numbers
         */
        ArrayList<PhoneNumber> numberList = getPhoneEntries(phoneRawContactId);
        // Phone rows are copied as getPhoneEntries reads them, without international formatting,
        // and each type is stored as its decimal string.
        if(!numberList.isEmpty())
        {
            ArrayList contentValues = new ArrayList();
            ArrayList mimeTypes = new ArrayList();
            for(PhoneNumber phoneNumberSet : numberList)
            {
                mimeTypes.add("vnd.android.cursor.item/phone_v2");
                contentValues.add(ContactDataMaps.fromDataValues(new String[] {
                        phoneNumberSet.value,
                        String.valueOf(phoneNumberSet.type),
                        phoneNumberSet.label
                }));
            }

            // As with the name row, an empty id list means the batch failed, and the half-built
            // raw-contact is removed before returning -1L.
            ArrayList createdIds = createDataEntries(rcsRawContactId, mimeTypes, contentValues);
            if(!createdIds.isEmpty() && ((Long) createdIds.get(0)) > 0)
            {
                UiLog.debug("AndroidContactsSyncDataSource", "createRcsRawContact", "Phone data entries inserted: " + createdIds);
            }
            else
            {
                UiLog.error("AndroidContactsSyncDataSource",
                        "createRcsRawContact",
                        "Failed to create data rows. Raw-contact " + rcsRawContactId
                                + " will be deleted");
                deleteRawContact(rcsRawContactId);
                return -1L;
            }
        }

        /*
         * Create the aggregation
         */
        ArrayList<ContentProviderOperation> contentProviderOperations2 = new ArrayList<ContentProviderOperation>();
        // An update on AggregationExceptions with type 1, TYPE_KEEP_TOGETHER, joins the native and
        // new raw-contacts. loadAggregationExceptions filters on this same type, so later runs and
        // reloads find the pair.
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newUpdate(ContactsContract.AggregationExceptions.CONTENT_URI);
        builder.withValue("type", 1);
        builder.withValue("raw_contact_id1", phoneRawContactId);
        builder.withValue("raw_contact_id2", rcsRawContactId);
        contentProviderOperations2.add(builder.build());

        try
        {
            ContentProviderResult[] contentProviderResults = ContentResolverWrapper.getContentResolver().applyBatch(
                    ContactsContract.AUTHORITY,
                    contentProviderOperations2);

            if(contentProviderResults != null && contentProviderResults.length > 0)
            {
                UiLog.debug("AndroidContactsSyncDataSource",
                        "createAggregation",
                        "Contact aggregation created: Native raw-contact=" + phoneRawContactId
                                + "; RCS raw-contact=" + rcsRawContactId);

                // Returns only when the raw-contact exists, its rows were copied and the
                // aggregation is in place.
                return rcsRawContactId;

            }
            else
            {
                UiLog.error("AndroidContactsSyncDataSource", "createAggregation", "Failed to add the contact aggregation");
            }
        }
        catch(RemoteException remoteException)
        {
            UiLog.error("AndroidContactsSyncDataSource", "createAggregation", "Failed to add the contact aggregation: " + remoteException);
        }
        catch(OperationApplicationException operationApplicationException)
        {
            UiLog.error("AndroidContactsSyncDataSource",
                    "createAggregation",
                    "Failed to add the contact aggregation: " + operationApplicationException);
        }
        catch(NullPointerException nullPointerException)
        {
            UiLog.error("AndroidContactsSyncDataSource",
                    "createAggregation",
                    "Unknown error adding the contact aggregation: " + nullPointerException);
        }

        // Reached after any aggregation failure, including an empty result array. The unlinked
        // raw-contact is deleted before -1L is returned.
        UiLog.error("AndroidContactsSyncDataSource",
                "createRcsRawContact",
                "Failed to create contact aggregation. Raw-contact " + rcsRawContactId
                        + " will be deleted");
        deleteRawContact(rcsRawContactId);
        return -1L;
    }

    /**
     * Delete the given raw-contact
     *
     * @param rawContactId ID of the raw-contact to delete
     */
    public static void deleteRawContact(long rawContactId)
    {
        // Deletes by _id through the RawContacts URI. Without the sync-adapter parameter, the
        // provider may only flag the row as deleted, and such rows are excluded by the deleted=0
        // filters in this class.
        int deletedEntriesCount = ContentResolverWrapper.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
                "_id=?",
                new String[] { String.valueOf(rawContactId) });

        UiLog.debug("AndroidContactsSyncDataSource", "deleteRawContact", deletedEntriesCount + " raw-contacts deleted");
    }

    /**
     * get information associated with the 1st row of a name type
     */
    @Nullable
    public static HashMap getNameData(long rawContactId)
    {
        // Only the first name row is used. The eleven projected columns, data1 to data11, become
        // the map keys through getColumnName.
        Cursor cursor = ContentResolverWrapper.query(ContactsContract.Data.CONTENT_URI,
                new String[] { "data1", "data2", "data3", "data4", "data5",
                        "data6", "data7", "data8", "data9", "data10", "data11" },
                "mimetype= ? AND raw_contact_id= ?",
                new String[] {
                        "vnd.android.cursor.item/name",
                        String.valueOf(rawContactId)
                });
        if(cursor != null && cursor.moveToFirst())
        {
            // Every column is read as a string whatever its stored type, so the inserted copy
            // receives string values.
            HashMap hashMap = new HashMap(11);

            for(int nameColumn = 0; nameColumn < 11; nameColumn++)
            {
                hashMap.put(cursor.getColumnName(nameColumn), cursor.getString(nameColumn));
            }
            // The cursor is closed both when a row was found and when it was not.
            CursorUtils.closeQuietly(cursor);
            return hashMap;
        }
        CursorUtils.closeQuietly(cursor);
        // null means the query gave no cursor or found no name row for this raw-contact;
        // createRcsRawContact then skips the name copy.
        return null;
    }

    /**
     * Get the list of data actions associated to the given raw contact.
     *
     * @param rawContactId ID of the RCS raw-contact to be loaded.
     * @return Map <[Action key: [Mimetype key: ID value]]>
     */
    public static HashMap<String, Map<String, Long>> getDataIdMap(long rawContactId)
    {
        // The outer key is the data1 of each row, and the inner map goes from mimetype to row _id.
        // For example, rows (+1, M1, id 7) and (+1, M2, id 8) give {+1: {M1: 7, M2: 8}}.
        HashMap<String, Map<String, Long>> actionsToMimetypes = new HashMap<String, Map<String, Long>>();

        // Name and phone rows, which createRcsRawContact copies from the native raw-contact, are
        // excluded so only capability rows remain.
        Cursor cursor = ContentResolverWrapper.query(ContactsContract.Data.CONTENT_URI,
                new String[] { "data1", "mimetype", "_id" },
                "raw_contact_id=? AND mimetype!=? AND mimetype!=?",
                new String[] {
                        String.valueOf(rawContactId),
                        "vnd.android.cursor.item/name",
                        "vnd.android.cursor.item/phone_v2"
                });

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                do
                {
                    String action = cursor.getString(0);
                    // A second row with the same data1 and mimetype overwrites the earlier id, so
                    // one id per pair survives.
                    Map<String, Long> mimeTypes = actionsToMimetypes.get(action);
                    if(mimeTypes == null)
                    {
                        /* Create the new action */
                        mimeTypes = new HashMap<String, Long>(1);
                        actionsToMimetypes.put(action, mimeTypes);
                    }

                    String mimeType = cursor.getString(1);
                    mimeTypes.put(mimeType, cursor.getLong(2));
                }
                while(cursor.moveToNext());
            }

            if(!cursor.isClosed())
            {
                cursor.close();
            }
        }
        return actionsToMimetypes;
    }

    /**
     * Get the phone numbers of the given raw contact.
     *
     * @param rawContactId ID of the raw-contact to be loaded.
     * @return List of phone numbers, empty if none
     */
    @NonNull
    public static ArrayList<PhoneNumber> getPhoneEntries(long rawContactId)
    {
        // Same filter as getNameData but for phone rows. data1, data2 and data3 are read as
        // number, type and label.
        Cursor cursor = ContentResolverWrapper.query(ContactsContract.Data.CONTENT_URI,
                new String[] { "data1", "data2", "data3" },
                "mimetype= ? AND raw_contact_id= ?",
                new String[] {
                        "vnd.android.cursor.item/phone_v2",
                        String.valueOf(rawContactId)
                });
        if(cursor != null && cursor.moveToFirst())
        {
            // getCount only sizes the list. Rows with a null number are skipped, so the list can
            // be shorter.
            ArrayList<PhoneNumber> phoneNumberSets = new ArrayList<PhoneNumber>(cursor.getCount());

            do
            {
                String phoneNumber = cursor.getString(0);
                if(phoneNumber != null)
                {
                    PhoneNumber phoneNumberSet = new PhoneNumber(phoneNumber,
                            cursor.getInt(1),
                            cursor.getString(2));
                    phoneNumberSets.add(phoneNumberSet);
                }
            }
            while(cursor.moveToNext());

            CursorUtils.closeQuietly(cursor);
            return phoneNumberSets;
        }
        CursorUtils.closeQuietly(cursor);
        // Returns an empty list rather than null, matching the @NonNull contract that callers rely
        // on when they call isEmpty.
        return new ArrayList<PhoneNumber>(0);
    }

    /**
     * Verify that a raw-contact is a joyn raw-contact
     */
    public static boolean isJoynRawContact(long contactId)
    {
        // Negative ids, including the -1L error value used elsewhere, are rejected without a
        // query.
        if(contactId < 0)
        {
            return false;
        }

        // The id is appended to the RawContacts URI, so the query targets one row and the
        // selection only adds the deleted and account-type conditions.
        Uri contentURI = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, contactId);

        if(contentURI == null)
        {
            return false;
        }

        boolean joynContact = false;

        Cursor cursor = ContentResolverWrapper.query(contentURI,
                new String[] { "_id" },
                "deleted=? AND account_type=?",
                new String[] {
                        "0", "com.lanretix.android.cmail"
                });

        if(cursor != null)
        {
            // Any returned row means the raw-contact exists, is not flagged deleted and has the
            // joyn account type. A null cursor leaves the result false.
            if(cursor.getCount() > 0)
            {
                joynContact = true;
            }

            if(!cursor.isClosed())
            {
                cursor.close();
            }
        }

        return joynContact;
    }

    /**
     * Load and cache the complete list of aggregation exceptions
     *
     * @param output Store where the exceptions will be loaded
     */
    public static void loadAggregationExceptions(LongListStore output)
    {
        // Cleared first, so the reload after createRcsRawContact replaces the earlier contents
        // instead of adding to them.
        output.map.clear();

        // Only keep-together exceptions are read, so keep-separate pairs never count as a link
        // between raw-contacts.
        Cursor cursor = ContentResolverWrapper.query(ContactsContract.AggregationExceptions.CONTENT_URI,
                new String[] {
                        "raw_contact_id1", "raw_contact_id2"
                },
                "type=?",
                new String[] { String.valueOf(ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER) });
        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                do
                {
                    // Each pair is passed to putSymmetric with both raw-contact ids. Callers look
                    // the store up by the native raw-contact id, which may sit in either column.
                    output.putSymmetric(cursor.getLong(0), cursor.getLong(1));
                }
                while(cursor.moveToNext());
            }

            if(!cursor.isClosed())
            {
                cursor.close();
            }
        }
    }

    /**
     * Load all joyn raw-contacts
     *
     * @param output Storage where the raw-contacts will be loaded
     */
    public static void loadJoynRawContacts(RawContactMap output)
    {
        // Cleared first, so raw-contacts deleted since an earlier load do not linger in the
        // output.
        output.clear();

        Cursor cursor = ContentResolverWrapper.query(ContactsContract.RawContacts.CONTENT_URI,
                new String[] { "_id" },
                "account_type=? AND deleted=?",
                new String[] {
                        "com.lanretix.android.cmail", "0"
                });

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                do
                {
                    // ensureEntry makes a slot for every live joyn raw-contact, even one with no
                    // capability rows, so containsKey in createMissingRawContacts still finds it.
                    output.ensureEntry(cursor.getLong(0));
                }
                while(cursor.moveToNext());
            }

            if(!cursor.isClosed())
            {
                cursor.close();
            }
        }

        /*
         * Fill the loaded raw-contacts with the numbers of their capability entries
         */
        ActionType[] actions = ActionType.values();
        // Built as an OR of mimetype tests. For example, if only A.pendingRequest and
        // B.lastRequest are enabled, the result is "mimetype=? OR mimetype=?" with those two
        // mimetypes as arguments, in the same order as createMissingRawContacts creates rows.
        StringBuilder whereClause = new StringBuilder();
        ArrayList<String> whereClauseArgs = new ArrayList<String>();
        int whereClauseCount = 0;
        boolean[] capabilities = new boolean[] { true, false };
        for(boolean capability : capabilities)
        {
            for(ActionType action : actions)
            {
                MimeTypeEntry mimeTypeEntry = capability ? action.pendingRequest : action.lastRequest;
                if(mimeTypeEntry != null && mimeTypeEntry.availtb)
                {
                    // The post-increment reads 0 for the first enabled entry, so " OR " is only
                    // placed between terms and never leads the clause.
                    if(whereClauseCount++ > 0)
                    {
                        whereClause.append(" OR ");
                    }
                    whereClause.append("mimetype=?");
                    whereClauseArgs.add(mimeTypeEntry.mimetype);
                }
            }
        }

        // This query is not limited to joyn raw-contacts. Rows of other raw-contacts are dropped
        // below because output has no slot for them.
        cursor = ContentResolverWrapper.query(ContactsContract.Data.CONTENT_URI,
                new String[] { "raw_contact_id", "data1" },
                whereClause.toString(),
                whereClauseArgs.toArray(new String[whereClauseArgs.size()]));

        long rawContactId = 0;
        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                do
                {
                    rawContactId = cursor.getLong(0);

                    // Only data1 is kept for each row, so these entries carry no type or label.
                    SessionKey PhoneNumberSets = output.get(rawContactId);
                    if(PhoneNumberSets != null)
                    {
                        /* Insert to the list of numbers for this rcs raw-contact */
                        PhoneNumber number = new PhoneNumber(cursor.getString(1));
                        PhoneNumberSets.entries.add(number);
                    }
                }
                while(cursor.moveToNext());
            }

            if(!cursor.isClosed())
            {
                cursor.close();
            }
        }
    }

    /**
     * Update the given contacts with their available capabilities
     *
     * @param numbersWithChanges Map of numbers to their changed capability info
     */
    public static void updateContactCapabilities(@NonNull HashMap numbersWithChanges)
    {
        // Nothing to do for an empty map, which also skips loading the aggregation exceptions.
        if(numbersWithChanges.isEmpty())
        {
            return;
        }

        /*
         * Load data
         */

        // Raw-contacts kept together by aggregation exceptions
        LongListStore aggregationExceptions = new LongListStore();
        // Loaded once per call, and reloaded only after a new joyn raw-contact is created for a
        // session.
        loadAggregationExceptions(aggregationExceptions);

        /*
         * Get any existing RCS raw-contact related to the numbers to be updated. Insert all missing
         * numbers and update all numbers with changed content
         */
        Iterator<Map.Entry<String, MessageInfo>> updatedInfo = numbersWithChanges.entrySet().iterator();
        while(updatedInfo.hasNext())
        {
            Map.Entry<String, MessageInfo> updatedContactInfoPair = updatedInfo.next();

            // Keys are phone numbers and values are MessageInfo, read through the raw map. The
            // number is used unformatted both for the lookup and as the number of any new rows.
            String phoneNumber = updatedContactInfoPair.getKey();

            /*
             * Get the native raw-contacts for the given number
             */
            Collection<SessionKey> existingSessions;
            // An empty number is reported and yields no sessions, so its entry changes nothing.
            if(TextUtils.isEmpty(phoneNumber))
            {
                UiLog.reportAssertException(new RuntimeException("getPhoneRawContactIds: Invalid number found!"));
                existingSessions = new ArrayList<SessionKey>(0);
            }
            else
            {
                // One session per contact id: the first non-SIM native raw-contact of that
                // contact, holding this number with the type and label of that phone row.
                HashMap<Long, SessionKey> loadedContacts = new HashMap<Long, SessionKey>();

                // PhoneLookup matches contacts by number. Each hit's lookup key and _id are
                // resolved to a current contact id through getLatestContactId.
                Cursor cursor = ContentResolverWrapper.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(phoneNumber)),
                        new String[] { ContactsContract.Data.LOOKUP_KEY, ContactsContract.Data._ID },
                        null,
                        null);
                if(cursor != null)
                {
                    if(cursor.moveToFirst())
                    {
                        do
                        {
                            String lookupKey = cursor.getString(0);
                            long contactId = ContactsCacheMapper.getLatestContactId(cursor.getLong(1), lookupKey);

                            // Several hits can resolve to the same contact. Inside a do-while,
                            // continue still runs moveToNext in the loop condition, so the
                            // duplicate is skipped rather than repeated.
                            if(loadedContacts.containsKey(contactId))
                            {
                                continue;
                            }

                            /*
                             * Take the first raw-contact of the contact that is neither a joyn
                             * raw-contact nor a SIM raw-contact
                             */
                            Cursor numberCursor = ContentResolverWrapper.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    new String[] {
                                            "raw_contact_id", "data2", "data3"
                                    },

                                    "contact_id=? AND (account_type IS NULL OR account_type!=?)",

                                    new String[] {
                                            String.valueOf(contactId),
                                            "com.lanretix.android.cmail"
                                    });
                            // Phone rows of the contact outside the joyn account are scanned in
                            // provider order, and the first one whose raw-contact is not a SIM
                            // account wins.
                            if(numberCursor != null)
                            {
                                if(numberCursor.moveToFirst())
                                {
                                    do
                                    {
                                        long rawContactId = numberCursor.getLong(0);
                                        int type = numberCursor.getInt(1);
                                        String label = numberCursor.getString(2);

                                        // Once a session exists for this contact, the remaining
                                        // phone rows are skipped, and the cursor is still closed
                                        // after the loop.
                                        if(loadedContacts.containsKey(contactId))
                                        {
                                            continue;
                                        }

                                        boolean isSimContact;
                                        // A negative raw-contact id skips the account lookup and
                                        // counts as non-SIM.
                                        if(rawContactId < 0)
                                        {
                                            isSimContact = false;
                                        }
                                        else
                                        {
                                            // The account type is read from the raw-contact row. A
                                            // deleted or missing raw-contact returns no row and
                                            // counts as non-SIM.
                                            Cursor contactCursor = ContentResolverWrapper.query(ContactsContract.RawContacts.CONTENT_URI,
                                                    new String[] {
                                                        "account_type"
                                                    },
                                                    "_id=? AND deleted=?",
                                                    new String[] {
                                                            String.valueOf(rawContactId), "0"
                                                    });
                                            if(contactCursor != null)
                                            {
                                                if(contactCursor.moveToFirst())
                                                {
                                                    try
                                                    {
                                                        String accountType = contactCursor.getString(0);
                                                        /*
                                                         * Skip contacts from SIM/USIM
                                                         */
                                                        isSimContact = ContactsCacheMapper.SIM_ACCOUNT_TYPES.contains(accountType);
                                                    }
                                                    catch(IllegalStateException exception)
                                                    {
                                                        // An unreadable contact is not treated as a SIM contact
                                                        UiLog.error("AndroidContactsDataSource",
                                                                "isSimRawContact",
                                                                "Unable to read contact. Reason:"
                                                                        + exception.getMessage());
                                                        isSimContact = false;
                                                    }
                                                }
                                                else
                                                {
                                                    isSimContact = false;
                                                }

                                                if(!contactCursor.isClosed())
                                                {
                                                    contactCursor.close();
                                                }
                                            }
                                            else
                                            {
                                                isSimContact = false;
                                            }
                                        }

                                        // The session's single entry is the looked-up number,
                                        // which the update loop below uses to match existing rows.
                                        if(!isSimContact)
                                        {
                                            SessionKey session = new SessionKey(rawContactId);
                                            PhoneNumber number = new PhoneNumber(phoneNumber, type, label);
                                            session.entries.add(number);
                                            loadedContacts.put(contactId, session);
                                        }
                                    }
                                    while(numberCursor.moveToNext());
                                }

                                if(!numberCursor.isClosed())
                                {
                                    numberCursor.close();
                                }
                            }
                        }
                        while(cursor.moveToNext());
                    }

                    if(!cursor.isClosed())
                    {
                        cursor.close();
                    }
                }
                // values() is a view of the map, used only after the map is complete.
                existingSessions = loadedContacts.values();
            }

            /*
             * For each existing session, update the capabilities attached to it
             */
            Iterator<SessionKey> existingSessionsIterator = existingSessions.iterator();
            while(existingSessionsIterator.hasNext())
            {
                SessionKey mapPair = existingSessionsIterator.next();

                long rcsRawContactId = -1L;

                // The joyn raw-contact is searched for among the keep-together partners of the
                // native raw-contact. Each partner is checked with a provider query until one
                // passes.
                Iterator<Long> loadedContacts = aggregationExceptions
                        .getListNonNull(mapPair.sessionId).iterator();
                while(loadedContacts.hasNext())
                {
                    Long loadedContactId = loadedContacts.next();
                    if(isJoynRawContact(loadedContactId))
                    {
                        rcsRawContactId = loadedContactId;
                        break;
                    }
                }

                MessageInfo messageInfo = updatedContactInfoPair.getValue();
                // Each session was built with exactly one number, so next() always finds an
                // element.
                PhoneNumber phoneNumberSet = mapPair.entries.iterator().next();

                /*
                 * Data entries to be added or removed
                 */
                HashMap<MimeTypeEntry, ActionType> entriesToAdd = new HashMap<MimeTypeEntry, ActionType>();
                HashSet<Long> idsToDelete = new HashSet<Long>();

                /*
                 * Get the list of data actions for the given raw contact
                 */
                Map<String, Map<String, Long>> dataIdMap = rcsRawContactId == -1L
                        ? Collections.<String, Map<String, Long>> emptyMap()
                        : getDataIdMap(rcsRawContactId);
                // Without a joyn raw-contact the empty map makes every lookup null, so only
                // additions are possible. Rows match only when their data1 equals this number
                // string exactly.
                Map<String, Long> phoneNumberActions = dataIdMap.get(phoneNumberSet.value);
                if(phoneNumberActions == null)
                {
                    phoneNumberActions = Collections.emptyMap();
                }

                /*
                 * Check if the capability info should be added to or removed from the existing
                 * joyn raw-contact
                 */

                ActionType[] contactActions = ActionType.values();
                // The pendingRequest entry (true) and the lastRequest entry (false) of every
                // action are both checked, each only if availtb is set.
                boolean[] add = new boolean[] { true, false };
                for(boolean addData : add)
                {
                    for(ActionType contactAction : contactActions)
                    {
                        MimeTypeEntry mimeTypeEntry = addData ? contactAction.pendingRequest : contactAction.lastRequest;
                        if(mimeTypeEntry != null && mimeTypeEntry.availtb)
                        {
                            /*
                             * Lookup the list of entries from the original action
                             */
                            String mimeType = mimeTypeEntry.mimetype;
                            Long entryId = phoneNumberActions.get(mimeType);
                            // For example, if MessageInfo has a label for M1 but not M2, and the
                            // joyn raw-contact holds {M2: 42} for this number, M1 goes to
                            // entriesToAdd and 42 to idsToDelete. A mimetype that is both
                            // supported and present is left alone.
                            if(messageInfo.hasLabel(mimeType))
                            {
                                if(entryId == null)
                                {
                                    /*
                                     * The label is now supported, so link the contact to this action
                                     */
                                    entriesToAdd.put(mimeTypeEntry, contactAction);
                                }
                            }
                            else if(entryId != null)
                            {
                                /*
                                 * The label is not supported anymore: delete the related data entry
                                 */
                                idsToDelete.add(entryId);
                            }
                        }
                    }
                }

                /*
                 * Process the list of actions to delete
                 */
                if(!idsToDelete.isEmpty())
                {
                    // Deletions are batched by row _id and applied before any addition for this
                    // session.
                    ArrayList<ContentProviderOperation> deleteOperations = new ArrayList<ContentProviderOperation>();
                    Iterator<Long> idsToDeleteIterator = idsToDelete.iterator();
                    while(idsToDeleteIterator.hasNext())
                    {
                        long entryId = idsToDeleteIterator.next();
                        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                        builder.withSelection("_id=?", new String[] { String.valueOf(entryId) });
                        deleteOperations.add(builder.build());
                    }

                    /* Delete the entries */
                    int deletedRows = applyDeleteBatch(deleteOperations);
                    // A result of -1 means applyDeleteBatch already logged the failure. Otherwise
                    // the count is the number of operations applied.
                    if(deletedRows != -1)
                    {
                        UiLog.debug("AndroidContactsSyncDataSource",
                                "updateContactCapabilities",
                                deletedRows + " entries deleted");
                    }
                }

                /*
                 * Process the list of actions to add
                 */
                if(!entriesToAdd.isEmpty())
                {
                    // New rows need a joyn raw-contact, so one is created for this session's
                    // native raw-contact. If that fails, the session is skipped and nothing is
                    // added.
                    if(rcsRawContactId == -1L)
                    {
                        /*
                         * Create a new raw contact
                         */
                        rcsRawContactId = createRcsRawContact(mapPair.sessionId);
                        if(rcsRawContactId == -1L)
                        {
                            continue;
                        }
                        // Reload so that later numbers of the same contact find the new aggregation
                        loadAggregationExceptions(aggregationExceptions);
                    }

                    // Parallel lists for createDataEntries, filled one pair per mimetype to add.
                    ArrayList contentValues = new ArrayList();
                    ArrayList mimeTypes = new ArrayList();
                    Iterator<MimeTypeEntry> entriesToAddIterator = entriesToAdd.keySet().iterator();
                    while(entriesToAddIterator.hasNext())
                    {
                        MimeTypeEntry mimeTypeEntry = entriesToAddIterator.next();

                        mimeTypes.add(mimeTypeEntry.mimetype);

                        ActionType action = entriesToAdd.get(mimeTypeEntry);
                        String number = phoneNumberSet.value;
                        // Rows are built as in createMissingRawContacts: number, "label (number)"
                        // and a custom label, here with the entry's activetb passed to getLabel
                        // and buildLabel.
                        String displayName = action.getLabel(mimeTypeEntry.activetb) +
                                " (" + number + ")";
                        String customLabel = action.buildLabel(number, mimeTypeEntry.activetb);
                        contentValues.add(ContactDataMaps.fromDataValues(new String[] {
                                number,
                                displayName,
                                customLabel
                        }));
                    }

                    /*
                     * Create the data entries
                     */
                    createDataEntries(rcsRawContactId, mimeTypes, contentValues);
                }

                /*
                 * If all entries where deleted and there was a raw contact, we should delete it
                 * since it does not contain any useful information.
                 */
                else if(!idsToDelete.isEmpty() && idsToDelete.size() == phoneNumberActions
                        .size() && dataIdMap.size() == 1)
                {
                    // Reached only when nothing was added, every row of this number was deleted,
                    // and this number was the only data1 key. For example, {+1: {M1: 7, M2: 8}}
                    // with idsToDelete {7, 8} qualifies, while a second number key keeps the
                    // raw-contact. An empty dataIdMap never qualifies.
                    deleteRawContact(rcsRawContactId);
                }
            }
        }
    }
}

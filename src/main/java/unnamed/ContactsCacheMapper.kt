/*
 * Reads contacts from the Android contacts provider through ContentResolverWrapper and turns the
 * rows into Contact and RawContact objects or single looked-up values. getAllContacts reads Data
 * rows of four mime types sorted by contact-id, builds one Contact per run of equal ids, lets
 * addCurrentDataToContact fold each row's phone, email, organization or phonetic-name values into
 * it, and then lets addContactsWithNoData append contacts that had no such row. getAllRawContacts
 * joins two queries in memory, contact-id to lookup-key and non-deleted raw-contacts, and adds
 * placeholders for contacts with no raw-contact. The other methods each run one small query or
 * lookup and return a single value, null or -1, and in most of them row reads sit inside
 * IllegalStateException handlers, so one unreadable row is logged and skipped.
 */
package unnamed

import android.content.ContentUris
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import java.io.ByteArrayInputStream

/**
 * Reads contacts information from the Android contacts provider.
 */
object ContactsCacheMapper {
    /**
     * Tag passed to UiLog and TagLogger by the methods below, except one debug line in
     * getAllRawContacts that uses its own tag.
     */
    private const val SUBTAG = "AndroidContactsDataSource"

    /**
     * Account types of contacts stored on a SIM card.
     */
    @JvmField
    val SIM_ACCOUNT_TYPES: HashSet<String> = ListUtils2.arrayToSet(arrayOf(
        "com.android.contacts.sim",
        "com.anddroid.contacts.sim",
        "vnd.sec.contact.sim",
        "com.android.huawei.sim",
        "com.android.huawei.secondsim",
        "asus.local.simcard",
        "asus.local.simcard1",
        "asus.local.simcard2",
        "USIM Account",
        "ztespecial_usim.com",
        "com.android.som",
        "com.android.sim"))

    /**
     * Add current data to the parser-contact.
     *
     * @param c       a cursor positioned on a row of the contact data
     * @param contact the parser-contact
     */
    @JvmStatic
    fun addCurrentDataToContact(c: Cursor, contact: Contact) {
        // The try covers the whole dispatch, so an IllegalStateException from any getter drops the
        // rest of this row, is only logged, and the caller goes on with its next row.
        try {
            // The mime type decides which of the shared DATA columns are read below; a row of any
            // other type maps to -1, matches no branch and leaves the contact unchanged.
            val mimeType = c.getString(CONTACT_MIME_TYPE_COLUMN)
            val mimeTypeId = when (mimeType) {
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> 0
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> 1
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> 2
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> 3
                else -> -1
            }
            when (mimeTypeId) {
                0 -> {
                    // A null DATA1 ends the method for this row without adding anything; type and
                    // label are read only once a number exists.
                    val phoneNumber = c.getString(CONTACT_DATA_COLUMN)
                            ?: // no phone number
                            return
                    val type = c.getInt(CONTACT_DATA_TYPE_COLUMN)
                    val label = c.getString(CONTACT_DATA_LABEL_COLUMN)
                    // Each phone row adds one PhoneNumber, so a contact with three phone rows gets
                    // three addPhoneNumber calls, in cursor order.
                    contact.addPhoneNumber(PhoneNumber(
                            phoneNumber,
                            type,
                            label))
                }
                1 -> {
                    // As with phones, a null address returns early and nothing is added.
                    val emailAddress = c.getString(CONTACT_DATA_COLUMN)
                            ?: // no email address
                            return
                    val type = c.getInt(CONTACT_DATA_TYPE_COLUMN)
                    val label = c.getString(CONTACT_DATA_LABEL_COLUMN)
                    // The address is passed twice, as the first and as the last constructor
                    // argument.
                    contact.addEmail(Email(
                            emailAddress,
                            type,
                            label,
                            emailAddress))
                }
                2 -> {
                    val organizationData = c.getString(CONTACT_DATA_COLUMN)
                    // TextUtils.isEmpty is true for both null and "", so blank organization values
                    // are dropped and the non-null assertion below always holds.
                    if (TextUtils.isEmpty(organizationData)) {
                        return
                    }
                    contact.addOrganization(organizationData!!)
                }
                3 -> {
                    // Each phonetic field is written only when its column is non-null, so a null
                    // column keeps the value the contact already has; with several name rows for
                    // one contact, the last non-null value read wins per field.
                    val cPhoneticMiddleName = c.getString(CONTACT_DATA_PHONETIC_MIDDLE_NAME)
                    if (cPhoneticMiddleName != null) {
                        contact.phoneticMiddleName = cPhoneticMiddleName
                    }
                    val cPhoneticSuffix = c.getString(CONTACT_DATA_PHONETIC_SUFFIX)
                    if (cPhoneticSuffix != null) {
                        contact.phoneticSuffix = cPhoneticSuffix
                    }
                    val cPhoneticGivenName = c.getString(CONTACT_DATA_PHONETIC_GIVEN_NAME)
                    if (cPhoneticGivenName != null) {
                        contact.phoneticGivenName = cPhoneticGivenName
                    }
                    val cPhoneticFamilyName = c.getString(CONTACT_DATA_PHONETIC_FAMILY_NAME)
                    if (cPhoneticFamilyName != null) {
                        contact.phoneticFamilyName = cPhoneticFamilyName
                    }
                    val cPhoneticAlternative = c.getString(CONTACT_DATA_PHONETIC_ALTERNATIVE)
                    if (cPhoneticAlternative != null) {
                        contact.phoneticAlternative = cPhoneticAlternative
                    }
                }
            }
        } catch (ex: IllegalStateException) { // defense : treat issues in reading contact's information
            // The exception is handled here, so it never reaches the catch in getAllContacts; that
            // one only sees failures from its own reads.
            UiLog.error(SUBTAG, "addCurrentDataToContact", "Unable to read contact. Reason:" + ex.message)
        }
    }

    /**
     * Query the contacts provider.
     *
     * @return a map from the contact-id to the [Contact] object, including contacts without any
     * data (phone numbers/email addresses/organization-data/name).
     * Can throw exceptions.
     */
    @JvmStatic
    fun getAllContacts(addHiddenOnes: Boolean): LinkedHashMap<Long, Contact> {
        // the Data rows are sorted by the contact-id, so all rows of one contact are read one after another
        UiLog.info(SUBTAG, "getAllContacts", "Reading contacts from database...")
        // Start time for the elapsed-millisecond figure logged at the end.
        val timer = System.currentTimeMillis()
        // LinkedHashMap keeps insertion order: contacts built from Data rows come first, in
        // contact-id order, then those added by addContactsWithNoData.
        val contacts = LinkedHashMap<Long, Contact>()
        // The four placeholders are bound, in order, to the four mime types added below, the same
        // four that addCurrentDataToContact handles.
        val selectionBuilder = StringBuilder("mimetype IN (?, ?, ?, ?)")
        val selectionArgs = ArrayList<String>()
        selectionArgs.add(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        selectionArgs.add(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
        selectionArgs.add(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
        selectionArgs.add(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)

        // Example: with addHiddenOnes false the selection becomes "mimetype IN (?, ?, ?, ?) AND
        // in_visible_group=?" with five arguments, the fifth being "1"; with true it stays at four
        // arguments and hidden contacts are read too.
        if (!addHiddenOnes) {
            selectionBuilder.append(" AND ").append(ContactsContract.Data.IN_VISIBLE_GROUP).append("=?")
            selectionArgs.add("1")
        }
        // Rows are sorted by CONTACT_ID, which the grouping loop below relies on; the projection
        // columns must line up with the index constants at the end of this object.
        val cursor = ContentResolverWrapper.queryWithSort(
                ContactsContract.Data.CONTENT_URI,
                CONTACT_DATA_PROJECTION,
                selectionBuilder.toString(),
                selectionArgs.toTypedArray(),
                arrayOf(ContactsContract.Data.CONTACT_ID))
        // With no cursor the method returns an empty map at once, so addContactsWithNoData is not
        // run and no count is logged.
        if (cursor == null) {
            UiLog.error(SUBTAG, "getAllContacts", "null cursor.")
            return contacts
        }
        // The finally closes the cursor also when another exception, such as SQLiteException,
        // escapes the loop; getAllContactsWithRetry then catches that one.
        try {
        // Deleted ids come from a separate query made before iterating; if that query yields no
        // cursor the set is empty and no row is skipped.
        val deletedContactIds = getDeletedRawContactIds()
        // moveToFirst returns false when no Data row matched; the map is then filled only by
        // addContactsWithNoData.
        if (cursor.moveToFirst()) {
            var cContactId: Long
            // Holds the Contact of the current run of rows and survives across iterations, so
            // later rows of the same id reuse it.
            var contact: Contact? = null
            do {
                try {
                    // Checked before anything else, so rows of a deleted raw-contact neither
                    // create a Contact nor add data.
                    if (deletedContactIds.contains(cursor.getLong(CONTACT_RAW_CONTACT_ID_COLUMN))) {
                        // In a Kotlin do-while, continue jumps to the while condition, so
                        // moveToNext still runs and the loop advances.
                        continue // raw-contact was marked as deleted, skip.
                    }
                    cContactId = cursor.getLong(CONTACT_CONTACT_ID_COLUMN)
                    // A new Contact is built only when the id differs from the previous kept row.
                    // Example: ids 5, 5, 8 build two contacts and 5 gets the data of two rows; if
                    // rows of one id were not adjacent, the later run would build a fresh Contact
                    // and replace the earlier one in the map.
                    if (contact == null || contact!!.id != cContactId) {
                        // new contact, create and add it to the map
                        val ringtone = cursor.getString(CONTACT_CUSTOM_RINGTONE_COLUMN)
                        // Contact-level columns are read only from the first row of each run;
                        // later rows of the same contact add just their data columns.
                        contact = Contact(
                                cContactId,
                                cursor.getString(CONTACT_LOOKUP_COLUMN),
                                cursor.getString(CONTACT_DISPLAY_NAME_COLUMN),
                                cursor.getString(CONTACT_SORT_KEY_COLUMN),
                                cursor.getString(CONTACT_ALT_DISPLAY_NAME_COLUMN),
                                cursor.getString(CONTACT_ALT_SORT_KEY_COLUMN),
                                cursor.getInt(CONTACT_STARRED_COLUMN) == 1,
                                cursor.getString(CONTACT_PHONETIC_NAME_COLUMN),
                                toPhoneTypeCode(cursor.getInt(CONTACT_DISPLAY_NAME_SOURCE_COLUMN)),
                                if (ringtone == null) null else Uri.parse(ringtone))
                        contacts[cContactId] = contact!!
                    }
                    // Runs for every kept row, including the one that just created the contact, so
                    // no row's data is lost to the creation step.
                    addCurrentDataToContact(cursor, contact!!)
                } catch (ex: IllegalStateException) { // defense : treat issues in reading contact's information
                    // Only this row is lost; the loop continues with the next one.
                    UiLog.error(SUBTAG, "getAllContacts", "Unable to read contact. Reason:" + ex.message)
                }
            } while (cursor.moveToNext())
        }
        } finally {
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        // Runs after the cursor is closed; contacts already in the map are kept as they are and
        // only missing ids are added.
        addContactsWithNoData(contacts, addHiddenOnes)
        TagLogger.appendAndLog(StringBuilder()
                .append(contacts.size)
                .append(" contacts read in ")
                .append(System.currentTimeMillis() - timer), " ms", SUBTAG, "getAllContacts")
        return contacts
    }

    /**
     * Reads all contacts, retrying once on an [SQLiteException].
     *
     * @return null if the retry failed as well
     */
    @JvmStatic
    fun getAllContactsWithRetry(addHiddenOnes: Boolean, retry: Boolean): Map<Long, Contact>? {
        // Only SQLiteException is caught; any other exception from getAllContacts reaches the
        // caller unchanged.
        return try {
            getAllContacts(addHiddenOnes)
        } catch (e: SQLiteException) {
            // Callers pass retry=false to allow one more attempt. Trace: the first call throws, so
            // the method calls itself with true; if that second read throws too, null is returned,
            // and if it succeeds its map is returned.
            if (!retry) {
                UiLog.warn(SUBTAG, "getAllContacts", "SQLiteException: " + e.message + ", retrying once")
                getAllContactsWithRetry(addHiddenOnes, true)
            } else {
                UiLog.warn(SUBTAG, "getAllContacts", "SQLiteException: " + e.message + ", returning null")
                null
            }
        }
    }

    /**
     * Reads all raw-contacts.
     * A contact without any raw-contact gets a placeholder entry with a negative id.
     *
     * @return all raw-contacts
     */
    @JvmStatic
    fun getAllRawContacts(): ArrayList<RawContact> {
        UiLog.trace(SUBTAG, "getAllRawContacts", "Reading raw-contacts from database...")
        val timer = System.currentTimeMillis()

        // Query #1 : get from the CONTACTS table : contact-id and lookup-key
        val contactIdToLookupKey = HashMap<Long, String>()
        // Query #1 reads every contact with no visibility or deleted filter; the map it fills is
        // the only source of lookup keys below.
        var cursor = ContentResolverWrapper.query(
                ContactsContract.Contacts.CONTENT_URI,
                arrayOf<String>(ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.LOOKUP_KEY),
                null,
                null)
        // A null cursor leaves the map empty, which makes every raw-contact row below skip at the
        // lookup step and produces no placeholders.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        // Index 0 is _ID and 1 is LOOKUP_KEY, in the order of the projection
                        // above.
                        contactIdToLookupKey[cursor.getLong(0)] = cursor.getString(1)
                    } catch (ex: IllegalStateException) { // defense : treat issues in reading contact's information
                        UiLog.error(SUBTAG, "getAllRawContacts", "Unable to read contact. Reason:" + ex.message)
                    }
                } while (cursor.moveToNext())
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }

        // Query #2 : get all raw-contacts that are not deleted
        val contacts = ArrayList<RawContact>()
        // Only rows with DELETED=0, sorted by raw-contact _ID; indexes 0 to 4 below follow this
        // projection order.
        cursor = ContentResolverWrapper.queryWithSort(
                ContactsContract.RawContacts.CONTENT_URI,
                arrayOf<String>(ContactsContract.RawContacts._ID,
                        ContactsContract.RawContacts.CONTACT_ID,
                        ContactsContract.RawContacts.VERSION,
                        ContactsContract.RawContacts.STARRED,
                        ContactsContract.RawContacts.CUSTOM_RINGTONE),
                ContactsContract.RawContacts.DELETED + "=?",
                arrayOf("0"),
                arrayOf(ContactsContract.RawContacts._ID))
        // Starts as a copy of every contact id from query #1; each raw-contact row then removes
        // its contact id, so what is left are contacts with no non-deleted raw-contact.
        val missingRawContactIds = ArrayList(contactIdToLookupKey.keys)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        val contactId = cursor.getLong(1)
                        // Removal happens before the lookup-key check and takes out one equal
                        // value, so a contact with several raw-contacts leaves the list on its
                        // first row and later rows find nothing to remove.
                        missingRawContactIds.remove(contactId)
                        // Raw-contacts whose contact id was not returned by query #1 are left out
                        // of the result.
                        val lookupKey = contactIdToLookupKey[contactId] ?: continue
                        val id = cursor.getLong(0)
                        val version = cursor.getLong(2)
                        val starred = cursor.getShort(3)
                        val ringtone = cursor.getString(4)
                        // Joins starred and ringtone: starred 1 with ringtone "r" gives "1|r", and
                        // starred 0 with no ringtone gives "0".
                        val extraData = StringBuilder()
                                .append(starred)
                                .append(if (ringtone != null) "|$ringtone" else "")
                                .toString()
                        contacts.add(RawContact(
                                id,
                                contactId,
                                lookupKey,
                                version,
                                extraData))
                    } catch (ex: IllegalStateException) { // defense : treat issues in reading contact's information
                        UiLog.error(SUBTAG, "getAllRawContacts", "Unable to read contact. Reason:" + ex.message)
                    }
                } while (cursor.moveToNext())
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        // contacts without a raw-contact get a placeholder with the negated contact-id as id
        for (missingRawContactId in missingRawContactIds) {
            val contactId = missingRawContactId
            val lookupKey = contactIdToLookupKey[missingRawContactId]
            // Example: contact 42 with no raw-contact yields a placeholder with id -42, contact id
            // 42, version 1 and extraData "0", the same extraData an unstarred raw-contact without
            // ringtone has.
            val missingId = -missingRawContactId
            // Inserting at index 0 puts placeholders before the real raw-contacts, in reverse
            // order of the missing list, so the result is no longer sorted by _ID.
            contacts.add(0, PlaceholderRawContact(missingId, contactId, lookupKey!!, 1L, "0"))
        }
        TagLogger.appendAndLog(StringBuilder()
                .append(contacts.size)
                .append(" raw-contacts read in ")
                .append(System.currentTimeMillis() - timer), " ms", SUBTAG, "getAllRawContacts")
        val collator = ContactUtils2.collator
        // Only logs the flag read from Contact; the returned list is not affected.
        if (Contact.sNameTruncated) {
            UiLog.debug("ContactUtils", "checkContactsSortKeysCoherence", "deviceHasProblemsWithSortKeys=true")
        }
        return contacts
    }

    /**
     * @return '_ID's of raw contacts that are marked as `deleted`; empty if the query failed
     */
    @JvmStatic
    private fun getDeletedRawContactIds(): HashSet<Long> {
        val deletedContactIds = HashSet<Long>()
        // Same raw-contacts table as getAllRawContacts but with DELETED=1, and only the _ID column
        // is read.
        val cursor = ContentResolverWrapper.queryWithSort(
                ContactsContract.RawContacts.CONTENT_URI,
                arrayOf<String>(ContactsContract.RawContacts._ID),
                ContactsContract.RawContacts.DELETED + "=?",
                arrayOf("1"),
                arrayOf(ContactsContract.RawContacts._ID))
        // An empty set makes getAllContacts keep every Data row, including those of deleted
        // raw-contacts.
        if (cursor == null) {
            UiLog.warn(SUBTAG, "getDeletedRawContactIds", "null cursor.")
            return deletedContactIds
        }
        if (cursor.moveToFirst()) {
            do {
                // Repeated ids collapse in the HashSet.
                deletedContactIds.add(cursor.getLong(0))
            } while (cursor.moveToNext())
        }
        if (!cursor.isClosed) {
            cursor.close()
        }
        return deletedContactIds
    }

    /**
     * Get the contact-id the raw-contact is referencing to.
     *
     * @param rawContactUri raw-contact URI
     * @return -1 if nothing was found
     */
    @JvmStatic
    fun getContactIdFromRawContactUri(rawContactUri: Uri): Long {
        UiLog.trace(SUBTAG, "getContactIdFromRawContactUri", "rawContactUri = $rawContactUri")
        // Reads only the contact_id column, so the URI's rows must have that column for a value to
        // come back.
        val projection = arrayOf<String>(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
        val cursor = ContentResolverWrapper.query(rawContactUri, projection, null, null)
        // only the first row is read
        var cContactId = -1L
        // The result stays -1 when the cursor is null, the URI matches no row, or the read fails.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    cContactId = cursor.getLong(0)
                } catch (ex: IllegalStateException) { // defense : treat issues in reading contact's information
                    UiLog.error(SUBTAG, "getContactIdFromRawContactUri", "Unable to read contact. Reason:" + ex.message)
                }
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return cContactId
    }

    /**
     * Getting the thumbnail of a contact.
     */
    @JvmStatic
    fun openThumbnailInputStream(contactId: Long): ByteArrayInputStream? {
        // Negative ids return null without any query.
        if (contactId < 0) {
            return null
        }

        // getting the contact URI
        val contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
        // Appends the photo sub-directory to the contact URI; only the first row's PHOTO blob is
        // used.
        val imageInfo = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
        if (imageInfo != null) {
            val cursor: Cursor? = ContentResolverWrapper.query(imageInfo, arrayOf<String>(ContactsContract.CommonDataKinds.Photo.PHOTO), null, null)
            try {
                // On a fresh cursor moveToNext moves to the first row, just as moveToFirst would.
                if (cursor != null && cursor.moveToNext()) {
                    try {
                        val data = cursor.getBlob(0)
                        // A null blob yields null rather than an empty stream.
                        return if (data != null) ByteArrayInputStream(data) else null
                    } catch (badConversion: IllegalStateException) { // defense : treat issues in reading contact's information
                        UiLog.error(SUBTAG, "openThumbnailInputStream", "Unable to read contact. Reason:" + badConversion.message)
                    }
                }
            } finally {
                // The finally closes the cursor on every path, including the return inside the
                // try.
                cursor?.close()
            }
        }
        return null
    }

    /**
     * Try to resolve the contact's URI.
     *
     * @return null if the lookup failed
     */
    @JvmStatic
    fun getContactUri(contactId: Long, lookupKey: String?): Uri? {
        var lookupUri: Uri? = null
        try {
            // getLookupUri builds a URI from id and key, and lookupContact asks the provider to
            // resolve it to the current contact URI, whose id can differ from contactId.
            lookupUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey)
            val contactUri = ContactsContract.Contacts.lookupContact(ContentResolverWrapper.contentResolver, lookupUri)
            UiLog.debug(SUBTAG, "getContactUri", "Lookup URI=$lookupUri; Contact URI=$contactUri")
            // When lookupContact finds nothing, the unresolved lookup URI is returned instead, so
            // null from this method means an exception was thrown.
            return contactUri ?: lookupUri
        } catch (thrown: Exception) {
            UiLog.warn(SUBTAG, "getContactUri", "Failed trying to lookup contact: " + thrown.message + "; lookupKey=" + lookupKey)
            return null
        }
    }

    /**
     * Maps a [ContactsContract.DisplayNameSources] value to the contact's display-name source code.
     */
    @Contact.DisplayNameSource
    @JvmStatic
    fun toPhoneTypeCode(code: Int): Int {
        // Example: DisplayNameSources.EMAIL maps to 6 and STRUCTURED_NAME to 2; any other source,
        // UNDEFINED included, maps to 0.
        return when (code) {
            ContactsContract.DisplayNameSources.EMAIL -> 6
            ContactsContract.DisplayNameSources.PHONE -> 3
            ContactsContract.DisplayNameSources.ORGANIZATION -> 4
            ContactsContract.DisplayNameSources.NICKNAME -> 5
            ContactsContract.DisplayNameSources.STRUCTURED_PHONETIC_NAME -> 1
            ContactsContract.DisplayNameSources.STRUCTURED_NAME -> 2
            else -> 0
        }
    }

    /**
     * @return the latest contact-id when given potentially invalid values, -1 if it can't be resolved.
     */
    @JvmStatic
    fun getLatestContactId(contactId: Long, lookupKey: String?): Long {
        // A lookup URI returned as fallback by getContactUri also goes through the checks below.
        val contactUri = getContactUri(contactId, lookupKey)
        var functionResult = -1L
        // The URI must share the Contacts authority and also equal the literal
        // "com.android.contacts"; only a failure of the first check is logged, a failure of the
        // second silently keeps -1.
        if (contactUri != null && ContactsContract.Contacts.CONTENT_URI.authority.equals(contactUri.authority)) {
            if ("com.android.contacts".equals(contactUri.authority)) {
                // only contact and raw-contact URIs are accepted
                val mimeType = ContentResolverWrapper.contentResolver.getType(contactUri)
                if (ContactsContract.Contacts.CONTENT_ITEM_TYPE.equals(mimeType) ||
                        ContactsContract.RawContacts.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    try {
                        // The last path segment is taken as the id, e.g. a URI ending in
                        // /contacts/17 gives 17; a non-numeric segment is logged and -1 is kept.
                        functionResult = java.lang.Long.valueOf(contactUri.lastPathSegment)
                    } catch (ex: NumberFormatException) {
                        UiLog.warn(SUBTAG, "getIdFromUri", "getLastContactId: Invalid URI: $contactUri")
                    }
                }
            }
        } else {
            UiLog.warn(SUBTAG, "getLatestContactId", "Invalid Lookup URI: $contactUri")
        }
        return functionResult
    }

    /**
     * Get the data's MIME type.
     */
    @JvmStatic
    fun getMimeTypeFromDataUri(dataUri: Uri): String? {
        UiLog.trace(SUBTAG, "getMimeTypeFromDataUri", "dataUri = $dataUri")
        var mimeType: String? = null
        val projection = arrayOf<String>(ContactsContract.Data.MIMETYPE)
        // Only the first returned row's MIMETYPE is read; null comes back when there is no cursor,
        // no row, or the read fails.
        val cursor = ContentResolverWrapper.queryWithSort(
                dataUri,
                projection,
                null,
                null,
                arrayOf())
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    mimeType = cursor.getString(0)
                } catch (ex: IllegalStateException) { // defense : treat issues in reading contact's information
                    UiLog.error(SUBTAG, "getMimeTypeFromDataUri", "Unable to read contact. Reason:" + ex.message)
                }
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return mimeType
    }

    /**
     * Read the number of the given data (phone/email/other) element.
     */
    @JvmStatic
    fun getNumberFromDataUri(dataUri: Uri): String? {
        UiLog.trace(SUBTAG, "getNumberFromDataUri", "Reading number from database...")
        var number: String? = null
        // Phone.NUMBER is the DATA1 column, so for an email or other data row whatever that row
        // holds in DATA1 is returned.
        val projection = arrayOf<String>(ContactsContract.CommonDataKinds.Phone.NUMBER)
        val cursor = ContentResolverWrapper.query(
                dataUri,
                projection,
                null,
                null)
        // null comes back when there is no cursor, no row, or the read fails.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    number = cursor.getString(0)
                } catch (ex: IllegalStateException) { // defense : treat issues in reading contact's information
                    UiLog.error(SUBTAG, "getNumberFromDataUri", "Unable to read contact. Reason:" + ex.message)
                }
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return number
    }

    /**
     * Read all contact-photo version numbers.
     * Photo's data version - increments each time a contact's photo is updated.
     *
     * @return for each contact-id its current photo's version
     */
    @JvmStatic
    fun loadContactPhotosDataVersion(): HashMap<Long, Long> {
        val hashMap = HashMap<Long, Long>()
        // Only Photo-type Data rows, sorted by their Data _ID.
        val cursor = ContentResolverWrapper.queryWithSort(
                ContactsContract.Data.CONTENT_URI,
                arrayOf<String>(
                        ContactsContract.Data.CONTACT_ID,
                        ContactsContract.Data.DATA_VERSION),
                ContactsContract.Data.MIMETYPE + "=?",
                arrayOf(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE),
                arrayOf(ContactsContract.Data._ID))
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        // Keyed by contact id, so when one contact has several photo rows the one
                        // with the highest _ID is read last and wins. Example: rows (_ID 3,
                        // contact 7, version 2) and (_ID 9, contact 7, version 5) leave 7 mapped
                        // to 5.
                        hashMap[cursor.getLong(0)] = cursor.getLong(1)
                    } catch (ex: IllegalStateException) { // defense : treat issues in reading contact's information
                        UiLog.error(SUBTAG, "loadContactPhotosDataVersion", "Unable to read contact. Reason:" + ex.message)
                    }
                } while (cursor.moveToNext())
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return hashMap
    }

    // adds the contacts that were not read from the Data rows
    private fun addContactsWithNoData(contacts: LinkedHashMap<Long, Contact>, addHiddenOnes: Boolean) {
        // Same column order as the first ten entries of CONTACT_DATA_PROJECTION, which is why
        // indexes 0 to 9 below feed Contact in the same argument order as getAllContacts.
        val projection = arrayOf<String>(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.SORT_KEY_PRIMARY,
                ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
                ContactsContract.Contacts.SORT_KEY_ALTERNATIVE,
                ContactsContract.Contacts.STARRED,
                ContactsContract.Contacts.CUSTOM_RINGTONE,
                ContactsContract.Contacts.PHONETIC_NAME,
                ContactsContract.Contacts.DISPLAY_NAME_SOURCE)
        val selectionBuilder = StringBuilder()
        val selectionArgs = ArrayList<String>()
        // With addHiddenOnes true the selection stays an empty string with no arguments and every
        // contact is returned; with false only in_visible_group=1, the same filter the Data query
        // uses.
        if (!addHiddenOnes) {
            selectionBuilder.append(ContactsContract.Contacts.IN_VISIBLE_GROUP).append("=?")
            selectionArgs.add("1")
        }
        val cursor = ContentResolverWrapper.query(
                ContactsContract.Contacts.CONTENT_URI,
                projection,
                selectionBuilder.toString(),
                selectionArgs.toTypedArray())
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    val cContactId = cursor.getLong(0)
                    // Entries built from Data rows are left untouched; only absent ids are added,
                    // at the end of the map's iteration order.
                    if (!contacts.containsKey(cContactId)) {
                        val ringtone = cursor.getString(7)
                        val contact = Contact(
                                cContactId,
                                cursor.getString(1),
                                cursor.getString(2),
                                cursor.getString(3),
                                cursor.getString(4),
                                cursor.getString(5),
                                cursor.getInt(6) == 1,
                                cursor.getString(8),
                                toPhoneTypeCode(cursor.getInt(9)),
                                if (ringtone == null) null else Uri.parse(ringtone))
                        contacts[cContactId] = contact
                    }
                } while (cursor.moveToNext())
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        } else {
            UiLog.debug(SUBTAG, "addContactsWithNoData", "Got a null cursor")
        }
    }

    // contact's data fields - should be in sync with CONTACT_DATA_PROJECTION
    /**
     * Column indexes in [CONTACT_DATA_PROJECTION].
     */
    private const val CONTACT_CONTACT_ID_COLUMN = 0 // ContactsContract.Data.CONTACT_ID
    private const val CONTACT_LOOKUP_COLUMN = 1 // ContactsContract.Contacts.LOOKUP_KEY
    private const val CONTACT_DISPLAY_NAME_COLUMN = 2 // ContactsContract.Data.DISPLAY_NAME
    private const val CONTACT_SORT_KEY_COLUMN = 3 // ContactsContract.Data.SORT_KEY_PRIMARY
    private const val CONTACT_ALT_DISPLAY_NAME_COLUMN = 4 // ContactsContract.Data.DISPLAY_NAME_ALTERNATIVE
    private const val CONTACT_ALT_SORT_KEY_COLUMN = 5 // ContactsContract.Data.SORT_KEY_ALTERNATIVE
    private const val CONTACT_STARRED_COLUMN = 6 // ContactsContract.Data.STARRED
    private const val CONTACT_CUSTOM_RINGTONE_COLUMN = 7 // ContactsContract.Data.CUSTOM_RINGTONE
    private const val CONTACT_PHONETIC_NAME_COLUMN = 8 // ContactsContract.Data.PHONETIC_NAME
    private const val CONTACT_DISPLAY_NAME_SOURCE_COLUMN = 9 // ContactsContract.Data.DISPLAY_NAME_SOURCE
    private const val CONTACT_MIME_TYPE_COLUMN = 10 // ContactsContract.Data.MIMETYPE
    private const val CONTACT_DATA_COLUMN = 11 // ContactsContract.Data.DATA1
    private const val CONTACT_DATA_TYPE_COLUMN = 12 // ContactsContract.Data.DATA2
    private const val CONTACT_DATA_LABEL_COLUMN = 13 // ContactsContract.Data.DATA3
    /**
     * Indexes 12 and 13 are shared with the type and label constants above; which meaning applies
     * depends on the row's mime type, as chosen in addCurrentDataToContact.
     */
    private const val CONTACT_DATA_PHONETIC_MIDDLE_NAME = 12 // ContactsContract.Data.DATA2
    private const val CONTACT_DATA_PHONETIC_SUFFIX = 13 // ContactsContract.Data.DATA3
    private const val CONTACT_DATA_PHONETIC_GIVEN_NAME = 14 // ContactsContract.Data.DATA4
    private const val CONTACT_DATA_PHONETIC_FAMILY_NAME = 15 // ContactsContract.Data.DATA5
    private const val CONTACT_DATA_PHONETIC_ALTERNATIVE = 16 // ContactsContract.Data.DATA6
    /**
     * Each constant must equal the position of its column in the array below; moving a column
     * without updating its constant makes getAllContacts read the wrong values.
     */
    private const val CONTACT_RAW_CONTACT_ID_COLUMN = 17 // ContactsContract.Data.RAW_CONTACT_ID
    /**
     * Projection of the contact data columns we are interested in.<br></br>
     * First block of columns is for information about the contact and the second is aimed for every data (phone/email/..)
     * element we find.<br></br>
     * [raw_contact_id] is used to skip raw-contacts that are marked as deleted.
     */
    private val CONTACT_DATA_PROJECTION = arrayOf(ContactsContract.Data.CONTACT_ID,  // (0)   CONTACT_CONTACT_ID_COLUMN
            ContactsContract.Contacts.LOOKUP_KEY,  // (1)   CONTACT_LOOKUP_COLUMN
            ContactsContract.Data.DISPLAY_NAME,  // (2)   CONTACT_DISPLAY_NAME_COLUMN
            ContactsContract.Data.SORT_KEY_PRIMARY,  // (3)   CONTACT_SORT_KEY_COLUMN
            ContactsContract.Data.DISPLAY_NAME_ALTERNATIVE,  // (4)   CONTACT_ALT_DISPLAY_NAME_COLUMN
            ContactsContract.Data.SORT_KEY_ALTERNATIVE,  // (5)   CONTACT_ALT_SORT_KEY_COLUMN
            ContactsContract.Data.STARRED,  // (6)   CONTACT_STARRED_COLUMN
            ContactsContract.Data.CUSTOM_RINGTONE,  // (7)   CONTACT_CUSTOM_RINGTONE_COLUMN
            ContactsContract.Contacts.PHONETIC_NAME,  // (8)   CONTACT_PHONETIC_NAME_COLUMN
            ContactsContract.Data.DISPLAY_NAME_SOURCE,  // (9)   CONTACT_DISPLAY_NAME_SOURCE_COLUMN
            ContactsContract.Data.MIMETYPE,  // (10)  CONTACT_MIME_TYPE_COLUMN
            ContactsContract.Data.DATA1,  // (11)  CONTACT_DATA_COLUMN
            ContactsContract.Data.DATA2,  // (12)  CONTACT_DATA_TYPE_COLUMN, CONTACT_DATA_PHONETIC_MIDDLE_NAME
            ContactsContract.Data.DATA3,  // (13)  CONTACT_DATA_LABEL_COLUMN, CONTACT_DATA_PHONETIC_SUFFIX
            ContactsContract.Data.DATA4,  // (14)  CONTACT_DATA_PHONETIC_GIVEN_NAME
            ContactsContract.Data.DATA5,  // (15)  CONTACT_DATA_PHONETIC_FAMILY_NAME
            ContactsContract.Data.DATA6,  // (16)  CONTACT_DATA_PHONETIC_ALTERNATIVE
            ContactsContract.Data.RAW_CONTACT_ID)  // (17)  CONTACT_RAW_CONTACT_ID_COLUMN
}

/*
 * A runnable whose kind selects one of several unrelated jobs, with target cast to whatever that
 * job expects. Kind 0 runs runSingleSync for each contact id, keeping the app's raw contact in the
 * device contacts provider in line with the native raw contact linked to it. When the phone
 * numbers match, at most the structured name is copied across; when they differ, the app's raw
 * contact and all its data rows are deleted, after which missing raw contacts are recreated or
 * spam capabilities are collected, depending on the raw contacts mode.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.OperationApplicationException
import android.os.RemoteException
import android.provider.ContactsContract
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.media.ui.AudioPlayerActivity
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.URI

class MultiTaskRunnable(val target: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Contacts are synced one by one; an empty set does nothing.
                val wmcContactIds = target as Set<Long>
                for (contactId in wmcContactIds) {
                    runSingleSync(contactId)
                }
            }
            1 -> {
                (target as AudioPlayerActivity).setupBottomBar()
            }
            2 -> {
                val fragment = target as CallsLogFragment
                fragment.loadCallLog()
                // On tablets the content pane is refreshed as well, after the call log reloads.
                if (DeviceUtils.isTablet()) {
                    fragment.refreshContent()
                }
                // Does nothing when there is no toolbar.
                fragment.getToolbar()?.finishActionMode()
            }
            4 -> {
                val chatbotMessage = target as ChatbotMessage
                val autoDownload = ChatbotsUtils.isBotNotPeer(chatbotMessage)
                val ftInfo =
                    ((HistoryEntryUtils.resolveChatbotEntry(chatbotMessage) as HistoryEntryData<*>).data as FileTransferInfo)
                FileTransferManager.handleFileTransferEvent(
                    ftInfo,
                    chatbotMessage.displayed,
                    false,
                    true,
                    autoDownload,
                    null,
                    ChatbotsUtils.getChatbotMessageTexts(chatbotMessage)
                )
            }
            5 -> {
                val activity = target as ProvisioningActivity
                SoftKeyboardUtils.showKeyboard(activity.binding.inputText)
            }
            6 -> {
                val manager = target as ServerManager
                // Only the last call in each list is cancelled, and only when the list is not
                // empty, since last() throws on an empty list.
                if (manager.listeners.isNotEmpty()) {
                    (manager.listeners.last() as retrofit2.Call<*>).cancel()
                }
                if (manager.errors.isNotEmpty()) {
                    (manager.errors.last() as retrofit2.Call<*>).cancel()
                }
            }
            7 -> {
                (target as StoreShareTabFragment).refreshTabs()
            }
            else -> {
                // An event is sent only when recountKnownAndJunkUris returns true.
                if ((target as UnreadCounterManagerImpl).recountKnownAndJunkUris()) {
                    (target as UnreadCounterManagerImpl).sendEvent(true, false)
                }
            }
        }
    }

    /**
     * Compares our RCS raw contact with the native one of the given contact and either
     * updates its name or re-creates it when the phone numbers differ.
     */
    private fun runSingleSync(wmcContactId: Long) {
        // Finds our non-deleted raw contact for this contact under the app's account type; only
        // the first row's _id is used.
        val cursor = ContentResolverWrapper.query(
            ContactsContract.RawContacts.CONTENT_URI,
            arrayOf("_id"),
            "account_type=? AND contact_id=? AND deleted=?",
            arrayOf("com.lanretix.android.cmail", wmcContactId.toString(), "0")
        )
        val currentRawContactId: Long
        // The cursor is closed on both paths; a null or empty cursor yields -1, which ends the
        // sync for this contact.
        if (cursor != null && cursor.moveToFirst()) {
            currentRawContactId = cursor.getLong(0)
            AppUtils.closeQuietly(cursor)
        } else {
            AppUtils.closeQuietly(cursor)
            currentRawContactId = -1L
        }
        if (currentRawContactId == -1L) {
            LogHelper.warn(wmcContactId, "There are no rcs raw contacts for contactId= ", TAG, "updateRcsRawContactsForContactId")
            return
        }

        val rawContactSyncIds = LongListStore()
        // The aggregation exceptions are loaded into rawContactSyncIds, which is then looked up by
        // our raw contact id; the first linked id is taken as the native raw contact.
        ContactsSyncHelper.loadAggregationExceptions(rawContactSyncIds)
        val syncEntries: List<Long> = rawContactSyncIds.getListNonNull(currentRawContactId)
        if (!syncEntries.isEmpty()) {
            val nativeRawContactId: Long = syncEntries[0]

            UiLog.debug(
                TAG,
                "updateRcsRawContactsForContactId",
                "Comparing numbers/names between rcs raw contact id= " + currentRawContactId +
                        ", native raw contact id= " + nativeRawContactId
            )
            val localContactPhoneEntries = ContactsSyncHelper.getPhoneEntries(currentRawContactId)
            val nativeContactPhoneEntries = ContactsSyncHelper.getPhoneEntries(nativeRawContactId)
            // Equal size plus containsAll means the same entries when neither side has duplicates;
            // for example [A, B] and [B, A] match, while [A, B] and [A, B, C] do not and lead to
            // recreation.
            if (localContactPhoneEntries.size == nativeContactPhoneEntries.size && localContactPhoneEntries.containsAll(
                    nativeContactPhoneEntries
                )
            ) {
                // Phone numbers did not change, only the name may need an update
                val currentDataIds = ContactsSyncHelper.getDataIdMap(currentRawContactId).keys

                val nativeDataIds: MutableSet<Any?> = HashSet()
                for (data in nativeContactPhoneEntries) {
                    // Native entry values are turned into URIs so they can be compared with the
                    // keys of our raw contact's data id map.
                    nativeDataIds.add(ContactsUriCache.getUri(data.value))
                }

                // If any of our data ids has no match among the native URIs, this block is skipped
                // and the code falls through to delete and recreate.
                if (nativeDataIds.containsAll(currentDataIds)) {
                    val currentNameData = ContactsSyncHelper.getNameData(currentRawContactId)
                    val nativeNameData = ContactsSyncHelper.getNameData(nativeRawContactId)
                    // A missing native name leaves ours untouched and an equal name needs no
                    // write; in every case the method returns below without recreating.
                    if (nativeNameData != null && nativeNameData != currentNameData) {
                        UiLog.debug(
                            TAG,
                            "updateRcsRawContactsForContactId",
                            "Only contact name has changed, update our raw contact"
                        )
                        val operations: ArrayList<ContentProviderOperation> =
                            ArrayList()

                        val operation: ContentProviderOperation.Builder =
                            ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        // Targets only the structured name row of our raw contact.
                        operation.withSelection(
                            "raw_contact_id=? AND account_type =? AND mimetype =?",
                            arrayOf(
                                currentRawContactId.toString(),
                                "com.lanretix.android.cmail",
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                            )
                        )

                        // Each native name column is copied into the update under its own key.
                        for ((key, value) in nativeNameData) {
                            operation.withValue(key as String, value)
                        }
                        operations.add(operation.build())
                        try {
                            val result =
                                ContentResolverWrapper.contentResolver
                                    .applyBatch(ContactsContract.AUTHORITY, operations)
                            // An empty result array is logged as a failure; exceptions from the
                            // batch are logged and not rethrown.
                            if (result.isNotEmpty()) {
                                UiLog.debug(
                                    TAG,
                                    "updateRcsRawContactsForContactId",
                                    "Name data entries updated"
                                )
                            } else {
                                UiLog.error(
                                    TAG,
                                    "updateRcsRawContactsForContactId",
                                    "Failed to update name data entries"
                                )
                            }
                        } catch (e: RemoteException) {
                            UiLog.error(
                                TAG, "updateRcsRawContactsForContactId",
                                "Failed to update name data entries: $e"
                            )
                        } catch (e: OperationApplicationException) {
                            UiLog.error(
                                TAG, "updateRcsRawContactsForContactId",
                                "Failed to update name data entries: $e"
                            )
                        }
                    }

                    // Returning here keeps a raw contact whose numbers still match from being
                    // deleted.
                    return
                }
            }
        } else {
            // With no linked native raw contact there is nothing to compare, so nothing is
            // changed.
            LogHelper.warn(currentRawContactId, "Couldn't find native raw contact for our raw contact id= ", TAG, "updateRcsRawContactsForContactId")
            return
        }

        UiLog.debug(
            TAG, "updateRcsRawContactsForContactId",
            "Phone numbers have changed, deleting our current raw contact " +
                    "and creating a new one"
        )

        // All data rows of our raw contact are deleted first, then the raw contact itself.
        val operations: ArrayList<ContentProviderOperation> = ArrayList()
        val operation: ContentProviderOperation.Builder =
            ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
        operation.withSelection(
            ContactsContract.Data.RAW_CONTACT_ID + "=?",
            arrayOf(currentRawContactId.toString())
        )
        operations.add(operation.build())
        ContactsSyncHelper.applyDeleteBatch(operations)

        ContactsSyncHelper.deleteRawContact(currentRawContactId)

        // In ALL mode missing raw contacts are created again, with the contact id passed as both
        // arguments; in any other mode no raw contact is created here and only capabilities are
        // gathered.
        if ((ContactsDataSourceObserver.rawContactsModeState.value as RawContactsMode) == RawContactsMode.ALL) {
            ContactsSyncHelper.createMissingRawContacts(wmcContactId, wmcContactId)
            return
        }
        // Stops when the contact no longer exists.
        val contact: Contact = ContactManager.getInstance().getContactById(wmcContactId) ?: return
        val capabilitiesCache = HashMap<String, MessageInfo>()
        for (phone in ContactUtils2.getValidPhoneNumbers(contact)) {
            val uri: URI = ContactsUriCache.getUri(phone)!!
            val info: MessageInfo? =
                CapabilitiesManager.getInstance().getCapabilities(uri)
            // Only capabilities flagged as spam are kept, so an empty map is passed on when none
            // are.
            if (info != null && info.isSpam) {
                capabilitiesCache.put(uri.toString(1), info)
            }
        }

        ContactsSyncHelper.updateContactCapabilities(capabilitiesCache)
    }

    companion object {
        private const val TAG = "AndroidContactsSyncDataSource"
    }
}

package unnamed

import android.provider.ContactsContract

/**
 * Contacts sync deletion jobs run on the contacts sync strand. Kind 0 deletes every raw contact
 * the app wrote to the device's contacts (account type com.lanretix.android.cmail, the account
 * ContactsSyncHelper creates and loads its raw contacts under).
 */
class WitContactsDeleter(private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val deletedEntriesCount = ContentResolverWrapper.contentResolver.delete(
                    ContactsContract.RawContacts.CONTENT_URI,
                    "account_type=?",
                    arrayOf("com.lanretix.android.cmail")
                )
                UiLog.debug("AndroidContactsSyncDataSource", "deleteAllRawContacts", "$deletedEntriesCount raw-contacts deleted")
            }
            else -> UiLog.reportAssertException(IllegalArgumentException("Unexpected WitContactsDeleter kind=$kind"))
        }
    }
}

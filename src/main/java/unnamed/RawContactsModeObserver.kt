/*
 * Acts on a RawContactsMode change by ordinal: the first three constants call deleteAll, request a
 * full sync or add a contacts-cache listener; any other ordinal is reported as an assertion.
 */
package unnamed

import com.lanretix.android.cmail.contacts.ContactManager

class RawContactsModeObserver : ValueObserver<RawContactsMode> {
    override fun onChanged(value: RawContactsMode) {
         when (value.ordinal) {
                0 -> ContactsSyncManager.getInstance().deleteAll()
                1 -> ContactsSyncManager.getInstance().requestFullSync()

                2 -> ContactManager.getInstance().addContactsCacheListener(ContactsSyncListener())

                else -> UiLog.reportAssertException(UnsupportedOperationException("Unknown RawContactsMode= $value"))
            }

    }
}

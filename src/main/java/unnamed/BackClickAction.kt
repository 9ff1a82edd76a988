package unnamed

import android.provider.ContactsContract
import com.dortatra.wcl.COMLibApp

/**
 * Runs one of several jobs chosen by type; target must be the type that the job casts it to.
 */
class BackClickAction(@JvmField val target: Any, @JvmField val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> with(target as AndroidAddressBookEventsManager) {
                // The first scan is the baseline that later address book changes are compared with.
                contacts = ContactsCacheMapper.getAllRawContacts()
                mContactIdUpdates = ContactsCacheMapper.loadContactPhotosDataVersion()
                // Start listening to address book changes
                val observer = AddressBookContentObserver(observerHandler)
                observer.listener = this
                observer.contentResolver = COMLibApp.getContext().contentResolver
                observer.contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer)
                contactObserver = observer
            }
            // Connectivity held long enough: the settings changed while offline go to the server.
            2 -> (target as CentralizedSettingsManager).syncPendingSettings()
            // The presence of the previewed peer changed, so its name and photo are shown again.
            else -> with(target as ProfileImagePreviewFragment) {
                setToolbarTitle()
                setProfileImage()
            }
        }
    }
}

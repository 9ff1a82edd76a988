/*
 * Runs one of several unrelated actions, chosen by kind, and casts target to the type that action
 * needs. Kind 0 rescans the address book. When the scan reports any processed contacts, it resyncs
 * contacts, reloads changed photos and the contacts cache, and registers a listener that is given
 * the collected change sets. Kinds 1 to 6 and the default each make a single call on the target. A
 * target whose type does not match its kind fails the cast at run time.
 */
package unnamed

import android.widget.Toast
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ui.messages.StickerIncomingMessage
import com.lanretix.android.cmail.contacts.ContactManager

class AudioFocusRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val f = target as AndroidAddressBookEventsManager
                UiLog.info(
                    "AndroidAddressBookEventsManager",
                    "onAddressBookEventProcessed.runnable",
                    "Checking for changes on the Address book"
                )
                // These four collections are passed empty to checkForContactChanges, and the same
                // instances are later handed to the deferred listener.
                val contactDeletions: HashSet<Long> = HashSet()
                val contactUpdates: HashSet<Long> = HashSet()
                val contactAdditions: HashSet<Long> = HashSet()
                val photosChanged: HashMap<Long, Long> = HashMap()
                val processedContacts: Int =
                    f.checkForContactChanges(contactDeletions, contactUpdates, contactAdditions, photosChanged)
                // A zero count skips syncing, photo reloads and listener registration.
                if (processedContacts != 0) {
                    ContactManager.getInstance().syncContacts()
                    // Each contact id returned by checkForPhotoChanges gets its photo loaded again
                    // before the cache reload starts.
                    for (contactId in f.checkForPhotoChanges()) {
                        AndroidContactPhotoManager.getInstance().loadContactPhoto(contactId)
                    }
                    AndroidContactsCacheManager.getInstance().loadContacts()
                    // The listener is added only after loadContacts has been called.
                    AndroidContactsCacheManager.getInstance().addListener(
                        DeferredAddressBookChangesListener(
                            f, contactDeletions, contactUpdates, contactAdditions, photosChanged
                        ), false
                    )
                }
            }
            1 -> {
                (target as Function0<*>).invoke()
            }
            2 -> {
                val b = target as StickerIncomingMessage
                val s = b.binding as ChatMessageStickerIncomingBinding?
                if (s != null) {
                    b.setMessageStickerImage(s.stickerImage, b.transferInfo)
                }
            }
            3 -> {
                (target as ChatbotChatFragment).refreshPresenter()
            }
            4 -> {
                val f = target as QuickShareTimeFragment
                f.resetRecording()
                Toast.makeText(f.activity, R.string.share_audio_not_available_cscall, Toast.LENGTH_LONG).show()
            }
            5 -> {
                val f = target as BackupRestoreFragment
                f.registerListeners()
                f.refreshSwitches()
            }
            6 -> {
                (target as AudioSeekHelper).updatePlayPauseState()
            }
            else -> {
                (target as SingleChatFragment).updateChatView()
            }
        }
    }
}

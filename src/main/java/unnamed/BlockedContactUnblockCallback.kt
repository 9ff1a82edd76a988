package unnamed

import com.dortatra.wcl.URI

/**
 * Answer of the unblock prompt shown when a blocked contact point is picked: once it is unblocked
 * the pick goes on, on the UI thread of the contact list.
 */
class BlockedContactUnblockCallback(
    private val receiver: GenericContactListActionReceiver,
    private val uri: URI,
    private val contactPoint: ContactPoint
) : BlackListListener {

    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        UiLog.debug("GenericContactListActionReceiver", "pickContactPoint", "uri=$uri unblocked=$addedToBlackList")
        if (addedToBlackList) {
            receiver.contactListFragment?.runOnUiThread(Runnable { receiver.pickContactPoint(contactPoint) })
        }
    }
}

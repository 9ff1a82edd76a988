package unnamed

import com.dortatra.wcl.URI

/**
 * Answer of the unblock prompt shown when a blocked e-mail contact point is picked in a
 * multi-selection list: once it is unblocked the pick starts again, on the UI thread of the list.
 */
class MultiContactPointBlockCallback(
    private val receiver: GenericContactListActionReceiver,
    private val contactItem: BaseContactsListItem,
    private val supportedChannel: ContactChannel,
    private val position: Int
) : BlackListListener {

    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        UiLog.debug("GenericContactListActionReceiver", "startMultiContactPointAction", "uri=$chatbotUri unblocked=$addedToBlackList")
        if (addedToBlackList) {
            receiver.contactListFragment?.runOnUiThread(Runnable {
                receiver.startMultiContactPointAction(contactItem, supportedChannel, position)
            })
        }
    }
}

package unnamed

/**
 * Multi-selection counterpart of the single contact action: the resolved contact is handed on
 * together with the position of its row.
 */
class MultiContactActionCallback(
    private val receiver: GenericContactListActionReceiver,
    private val position: Int
) : GenericContactListActionReceiver.ContactResultCallback() {

    override fun onContactResolved(contact: Contact?) {
        if (contact == null) {
            UiLog.error("GenericContactListActionReceiver", "startMultiContactAction.doRun", "Contact does not exist")
            return
        }
        receiver.contactActionSender.onContactPickedAt(position, contact)
    }
}

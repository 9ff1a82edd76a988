/*
 * Forwards the stored params to the owner's consumer as an added message.
 */
package unnamed

class ContactSyncAction(val owner: AnnouncementController, val callback: AnnouncementParams) : () -> Unit {
    override fun invoke() {
        owner.consumer.onMessageAdded(callback)
    }
}

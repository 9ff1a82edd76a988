package unnamed

/**
 * Address book task run on the address book strand; kind 0 is the check for changes made while
 * the app was not running, synchronised to NAB like any later change.
 */
class AddressBookEventsRunnable(val manager: AddressBookEventsManager, val kind: Int) : Runnable {
    override fun run() {
        UiLog.debug("AndroidWithNabAddressBookEventsManager", "checkForInitialChanges", "kind=$kind")
        manager.checkAddressBook(false)
    }
}

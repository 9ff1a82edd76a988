package unnamed

/**
 * Base of the providers that add status rows to a contacts list built for a representer.
 */
abstract class ContactsProviderBase(
    @JvmField val representer: ContactListRepresenter,
    @JvmField val capabilities: ContactCapabilitiesCache?
) {

    /**
     * Adds the provider's status row to the list rows; isLoading tells that rows are still loading.
     */
    abstract fun addStatusItem(contacts: ArrayList<BaseContactsListItem>, isLoading: Boolean)

    fun areAllPermissionsGranted(permission: String): Boolean = PermissionUtils.areAllPermissionsGranted(permission)

    fun isSecondaryMode(): Boolean = ContactUtils2.isSecondaryMode()

    /**
     * Contacts come from the network address book (NAB) sync.
     */
    fun isNabSyncEnabled(): Boolean = ContactUtils2.isNabMode
}

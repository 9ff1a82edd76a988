/*
 * Appends one status row to the end of a contact list, explaining why it shows no contacts or
 * showing that contacts are loading. A status row already at the tail is removed first, so
 * repeated calls leave at most one. The state is derived from the contacts permission, the loading
 * flag, the rows already present and the representer's loading params. It is then mapped to a
 * message.
 */
package unnamed

import android.Manifest
import com.lanretix.android.cmail.R

class ContactsEmptyStateProvider(representer: ContactListRepresenter, capabilities: ContactCapabilitiesCache?) :
        ContactsProviderBase(representer, capabilities) {

    override fun addStatusItem(contacts: ArrayList<BaseContactsListItem>, isLoading: Boolean) {
        // Remove existed status item if any
        if (contacts.isNotEmpty() && contacts.last() is NoContactsItem) {
            contacts.removeAt(contacts.size - 1)
        }

        // The algorithm is next:
        //  - no contacts permissions => NO_CONTACTS
        //  - isLoading => LOADING_CONTACTS
        //  - any contact item loaded => NO_MESSAGE
        //  - search criteria set => NO_SEARCH_RESULTS
        //  - RCS list filter while polling => LOADING_CONTACTS
        //  - otherwise => NO_CONTACTS
        val hasContactsPermission = areAllPermissionsGranted(Manifest.permission.READ_CONTACTS)
        // Without READ_CONTACTS this default stands, whatever the loading flag or list contents
        // are.
        var emptyState = ContactsEmptyState.NO_CONTACTS

        // Show "LOADING_CONTACTS" when content is loading
        if (hasContactsPermission) {
            if (isLoading) {
                emptyState = ContactsEmptyState.LOADING_CONTACTS
            } else {
                // ProfileListItem rows do not count as contacts. Any other ContactItem, or any
                // ContactRowItem, means contacts are shown and the state becomes NO_MESSAGE.
                emptyState = when { contacts.none { (it is ContactItem && it !is ProfileListItem) || it is ContactRowItem } -> {
                    when {
                        representer.loadingParams.searchCriteria.hasNormalizedCriteria() -> {
                            ContactsEmptyState.NO_SEARCH_RESULTS
                        }
                        else -> when (representer.loadingParams.listFilter) {
                            ContactChannel.RCS -> {
                                // With the RCS filter, an empty list while polling still counts as
                                // loading: no rows, no search and polling true give
                                // LOADING_CONTACTS.
                                if (representer.loadingParams.isPollingInProgress) ContactsEmptyState.LOADING_CONTACTS
                                else ContactsEmptyState.NO_CONTACTS
                            }
                            else -> ContactsEmptyState.NO_CONTACTS
                        }
                    }
                }
                else -> ContactsEmptyState.NO_MESSAGE
            }
            }
        }

        // Adapt contacts with data if needed
        when (emptyState) {
            ContactsEmptyState.LOADING_CONTACTS -> {
                contacts.add(NoContactsItem(StringResUiText(R.string.loading_contacts), false))
            }
            ContactsEmptyState.NO_CONTACTS -> {
                val messageId: Int = when {
                    // Secondary mode with NAB sync is checked first, so it wins over the RCS and
                    // blocked filters.
                    isSecondaryMode() && isNabSyncEnabled() -> R.string.nab_out_of_reach_dialog_text
                    representer.loadingParams.listFilter == ContactChannel.RCS -> {
                        when (representer.contactListData.category) {
                            else -> R.string.contacts_you_have_no_joyn_contacts
                        }
                    }
                    representer.loadingParams.listFilter == ContactChannel.BLOCKED -> R.string.contacts_you_have_no_blocked_contacts
                    else -> R.string.contacts_you_have_no_contacts
                }
                contacts.add(NoContactsItem(StringResUiText(messageId), true))
            }
            // NO_MESSAGE reaches the empty branch and leaves the list without a status row.
            ContactsEmptyState.NO_SEARCH_RESULTS -> contacts.add(NoContactsItem(StringResUiText(R.string.no_results_found), true))
            else -> {}
        }
    }
}

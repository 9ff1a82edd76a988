package com.lanretix.android.cmail.contacts.list.ui

/**
 * Hands every new set of pages of the view model to the list fragment.
 */
class ContactsListFragmentCallbackPoll(val fragment: ContactsListFragment) : (List<ContactPages.ContactPage>) -> Unit {
    override fun invoke(pages: List<ContactPages.ContactPage>) {
        fragment.updatePages(pages)
    }
}

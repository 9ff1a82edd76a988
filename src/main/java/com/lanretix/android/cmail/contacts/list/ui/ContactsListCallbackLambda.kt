/*
 * Function object that passes each contacts list it receives to the fragment's onContactsUpdated.
 */
package com.lanretix.android.cmail.contacts.list.ui

class ContactsListCallbackLambda(val listFragment: ContactsListFragment) : (List<Any>) -> Unit
{
	override fun invoke(contacts: List<Any>)
	{
		listFragment.onContactsUpdated(contacts)
	}
}

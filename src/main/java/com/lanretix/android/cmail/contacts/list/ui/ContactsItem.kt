/*
 * Bottom bar tab for contacts, with a fixed title and name resource, an icon resolved from a theme
 * attribute and the id given to the constructor. isAvailable always returns false, and selecting
 * or deselecting the tab does nothing.
 */
package com.lanretix.android.cmail.contacts.list.ui

import android.content.Context
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.BottomBarTab
import unnamed.AttributeManager
import unnamed.UsedByReflection

@UsedByReflection
class ContactsItem @UsedByReflection constructor(id: Int, val listener: BottomBarTab.BottomBarTabListener) : BottomBarTab
{
	
	override val name = R.string.tab_contacts
	
	override val title = "Contacts"
	override val description = null
	
	override val icon = AttributeManager.INSTANCE.getResourceId(R.attr.tabContacts)
	
	override val id = id
	
	override fun isAvailable(context: Context) = false
	
	override fun onSelected()
	{
	}
	
	override fun onDeselected()
	{
	}
}

/*
 * Hosts a contact list inside a picker screen and turns each selection callback into an activity
 * result that closes the hosting activity. onActivityCreated reads the picker parameters from the
 * arguments or builds defaults. It then reuses or creates a child ContactsListFragment that has
 * this fragment as its item collection listener, and sets up the toolbar title, the menu and a
 * debounced search field. The listener callbacks each set RESULT_OK with their extra and finish
 * the activity. The search field's editor-action listener is attached only between onResume and
 * onPause.
 */
package com.lanretix.android.cmail.contacts.list.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chatbots.picker.ChatbotPickerActivity
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.utils.DeviceUtils
import com.calmetra.wmc.uicomponents.font.FontEditText
import java.util.Collections
import unnamed.BackNavigationListener
import unnamed.Contact
import unnamed.ContactActionParams
import unnamed.ContactListHeaderType
import unnamed.ContactPoint
import unnamed.ContactsListMode
import unnamed.FragmentUtils
import unnamed.IntentCreator
import unnamed.ItemCollectionListener
import unnamed.ResultForwardingFragment
import unnamed.DebouncedTextWatcher
import unnamed.SearchEditorActionListener
import unnamed.MultiCallbackHandler2
import unnamed.TypingNotificationHelper
import unnamed.UiLog

class ContactPickerInputFragment : ResultForwardingFragment(), Toolbar.OnMenuItemClickListener, ItemCollectionListener
{
	// Assigned in onActivityCreated only while the fragment is alive; onResume and onPause use it.
	lateinit var searchEditText: FontEditText

	// Parameters from the CONTACT_LIST_DATA argument, or defaults built in onActivityCreated.
	var pickerData: ContactActionParams? = null

	// Child list fragment, restored by tag or newly created; action_done clicks are forwarded to
	// it.
	lateinit var contactsListFragment: ContactsListFragment

	init
	{
		logTag = "ContactPickerInputFragment"
	}

	override fun replaceItems(recipients: MutableSet<Contact?>)
	{
		// Each result callback returns early once the fragment is no longer alive, so no result is
		// set after that.
		if (!FragmentUtils.isFragmentAlive(this))
		{
			return
		}

		// Copies the set into an ArrayList, which goes into the intent as a Serializable extra.
		val list = ArrayList(recipients)

		TypingNotificationHelper.getSharedInstance()

		val intent = Intent()
		intent.putExtra("com.lanretix.android.cmail.intent.extra.CONTACTS_PICKER_RESULT", list)

		// The result is set before finish() so it is delivered when the activity closes.
		activity!!.run {
			setResult(Activity.RESULT_OK, intent)

			finish()
		}
	}

	override fun onItemAdded(item: ContactPoint)
	{
		if (!FragmentUtils.isFragmentAlive(this))
		{
			return
		}

		TypingNotificationHelper.getSharedInstance()

		val intent = Intent()
		intent.putExtra("com.lanretix.android.cmail.intent.extra.CONTACT_POINT_PICKER_RESULT", item)

		activity!!.run {
			setResult(Activity.RESULT_OK, intent)

			finish()
		}
	}

	override fun insertItem(position: Int, item: ContactPoint)
	{
	}

	override fun onItemRemoved(item: Contact)
	{
		if (!FragmentUtils.isFragmentAlive(this))
		{
			return
		}

		TypingNotificationHelper.getSharedInstance()

		val intent = Intent()
		// Wraps the removed contact in a one-element list under the same key that replaceItems
		// uses, so the caller reads both results the same way.
		intent.putExtra("com.lanretix.android.cmail.intent.extra.CONTACTS_PICKER_RESULT", ArrayList(Collections.singletonList(item)))

		activity!!.run {
			setResult(Activity.RESULT_OK, intent)

			finish()
		}
	}

	// No item is ever reported as already present.
	override fun hasItem(item: ContactPoint) = false

	override fun onSetChanged(result: String?, recipients: MutableSet<Contact?>)
	{
		if (!FragmentUtils.isFragmentAlive(this))
		{
			return
		}

		val list = ArrayList(recipients)

		TypingNotificationHelper.getSharedInstance()

		// IntentCreator builds this result, carrying the result string along with the contacts.
		val intent = IntentCreator.createContactPickerResultIntent(result, list)

		activity!!.run {
			setResult(Activity.RESULT_OK, intent)

			finish()
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
			inflater.inflate(R.layout.contact_picker_input_fragment, container, false)

	override fun onActivityCreated(savedInstanceState: Bundle?)
	{
		super.onActivityCreated(savedInstanceState)
		val args = arguments
		// The defaults use address-book mode with multiple selection and minSelection -1. Because
		// minSelection is not 1, the toolbar below gets the full picker menu.
		pickerData = if (args != null && args.containsKey("com.lanretix.android.cmail.intent.extra.CONTACT_LIST_DATA"))
		{
			args.getParcelable<ContactActionParams>("com.lanretix.android.cmail.intent.extra.CONTACT_LIST_DATA")
		}
		else
		{
			ContactActionParams().apply {
				category = ContactsListMode.ADDRESS_BOOK
				filterType = null
				items = ArrayList()
				maxSelection = 0
				titleRes = 0
				title = null
				subtitle = null
				confirmButtonRes = 0
				minSelection = -1
				allowMultiple = true
				showContacts = true
				requestCode = -1
				allowNew = false
				allowSearch = false
				showHeader = false
				showFooter = true
				showActions = false
				emptyMessageRes = 0
				allowCreate = false
				selectedContacts = ArrayList()
				suggestedContacts = ArrayList()
				recentItems = ArrayList()
				favoriteItems = ArrayList()
				pinnedItems = ArrayList()
				sortOrder = ContactListHeaderType.OPEN_STORE_MY_BOTS
				showSearch = false
			}
		}

		// Setup runs only while the fragment is alive. With no saved state, or no fragment under
		// the class-name tag, a new ContactsListFragment is built from the activity intent.
		if (FragmentUtils.isFragmentAlive(this))
		{
			// A restored fragment only needs its listener attached again
			contactsListFragment = savedInstanceState
					?.let { FragmentUtils.findByTag(childFragmentManager, ContactsListFragment::class.java.name) }
					?.let { (it as ContactsListFragment).also { fragment -> fragment.setItemCollectionListener(this) } }
					?: ContactsListFragment.newInstance(activity!!.intent, this)

			// commitNow attaches the list fragment at once, so it is in place before the toolbar
			// and search setup below.
			childFragmentManager
					.beginTransaction()
					.replace(R.id.fl_content_fragment, contactsListFragment, ContactsListFragment::class.java.name)
					.commitNow()

			(if (!FragmentUtils.isFragmentAlive(this))
			{
				null
			}
			else
			{
				view!!.findViewById<CustomToolbar>(R.id.toolbar)
			})
					?.run {
						// When there is exactly one page and titleRes resolves to non-empty text,
						// that text is the only title. Otherwise every page title is used in
						// order. For example, a titleRes of 0 gives a null tabTitle, so the page
						// titles are used.
						setTitle(
								ContactPages.buildPages(pickerData!!)
										.run {
											arrayListOf<String>().let {
												val titleResId = pickerData!!.titleRes
												val tabTitle = if (titleResId != 0) this@ContactPickerInputFragment.context?.getString(titleResId) else null

												if (size == 1 && !tabTitle.isNullOrEmpty())
												{
													it.add(tabTitle)
												}
												else
												{
													forEach { page -> it.add(page.title.resolveText(requireContext()).toString()) }
												}

												it
											}
										})
						setBackAction(0, BackNavigationListener(this@ContactPickerInputFragment, 1))

						// A missing extra and a false value both give false.
						val chatbotAddAvailable = arguments?.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_ADD_AVAILABLE") == true

						// A minimum selection of 1 without chatbot add gives the no_action menu.
						// Otherwise the picker menu is used, and its bots item is visible only
						// when chatbot add is available.
						if (pickerData!!.minSelection == 1 && !chatbotAddAvailable)
						{
							inflateMenu(R.menu.no_action)
						}
						else
						{
							inflateMenu(R.menu.contact_picker_input_menu)
							setOnMenuItemClickListener(this@ContactPickerInputFragment)

							findMenuItem(R.id.action_bots_picker)?.isVisible = chatbotAddAvailable
						}
					}

			searchEditText = view!!.findViewById(R.id.et_contact_picker_input_search)

			searchEditText.setHint(R.string.contact_picker_input_hint)

			// Search text changes are debounced by 500 ms before they reach the handler.
			DebouncedTextWatcher(500L, MultiCallbackHandler2(this)).attachTo(searchEditText)
		}
	}

	override fun onResume()
	{
		super.onResume()

		// The editor listener is paired with its removal in onPause, so it is set only while the
		// fragment is resumed.
		searchEditText.setOnEditorActionListener(SearchEditorActionListener())
	}

	override fun onPause()
	{
		searchEditText.setOnEditorActionListener(null)

		super.onPause()
	}

	// Returns false when the fragment is not alive, so the click is not consumed.
	override fun onMenuItemClick(item: MenuItem): Boolean =
			if (!FragmentUtils.isFragmentAlive(this))
			{
				UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
				false
			}
			else when (item.itemId)
			{
				R.id.action_bots_picker ->
				{
					TypingNotificationHelper.getSharedInstance()

					// The extra asks the chatbot picker to show as a dialog on tablets.
					startActivity(
							Intent(
									activity,
									ChatbotPickerActivity::class.java
							).putExtra(
									".intent.extra.EXTRA_SHOW_AS_DIALOG",
									DeviceUtils.isTablet()
							)
					)

					true
				}
				R.id.action_done ->
				{
					contactsListFragment.onMenuItemClick(item)

					true
				}
				else -> false
			}
}

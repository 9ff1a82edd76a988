/*
 * Given a saved vCard file path, builds a share intent for that single file and starts it from the
 * fragment's context. A contact-picker configuration is filled in first and handed to the share
 * helper, along with the file and its MIME type. The intent is flagged as an internal share. The
 * activity is started only while the fragment is alive, and a missing handler is logged as a
 * warning rather than thrown.
 */
package unnamed

/**
 * Forward contacts as a VCard file to other applications.
 */
class ForwardContactsAction(val fragment: VCardListFragment) : (String) -> Unit {

    override fun invoke(absoluteFilePath: String) {
        val contactsListMode = ContactsListMode.PICK_CONTACT_POINT
        ArrayList<Any>()
        val selectedContacts = ArrayList<Contact>()
        val excludedContacts = ArrayList<Contact>()
        val selectedContactPoints = ArrayList<ContactPoint>()
        val excludedContactPoints = ArrayList<ContactPoint>()
        val disabledContactPoints = ArrayList<ContactPoint>()
        val filterType = ContactListHeaderType.NONE
        val sources = ChatFileTransferUtils.getContentTypeFilter(1)
        ContactUtils2.handleModeSwitch()
        TypingNotificationHelper.getSharedInstance()
        val context = fragment.context
        val config = ContactActionParams()
        config.category = contactsListMode
        config.filterType = null
        config.items = sources
        // Selection is bounded to between 1 and 2 items, with multiple selection allowed.
        config.maxSelection = 2
        config.titleRes = 0
        config.title = null
        config.subtitle = null
        config.confirmButtonRes = 0
        config.minSelection = 1
        config.allowMultiple = true
        config.showContacts = true
        config.requestCode = -1
        config.allowNew = false
        config.allowSearch = false
        config.showHeader = false
        config.showFooter = true
        config.showActions = false
        config.emptyMessageRes = 0
        config.allowCreate = false
        config.selectedContacts = selectedContacts
        config.suggestedContacts = excludedContacts
        config.recentItems = selectedContactPoints
        config.favoriteItems = excludedContactPoints
        config.pinnedItems = disabledContactPoints
        config.sortOrder = filterType
        config.showSearch = false

        // context!! throws if the fragment is detached when this runs, because the alive check
        // comes only later, just before the activity starts.
        val intent = TypingNotificationHelper.getSharedInstance().createShareWithIntent(context!!,
                config,
                1,
                1,
                arrayListOf(SimpleResourceObject(absoluteFilePath,
                        MediaTypeUtils.getMimeType(absoluteFilePath))),
                null)

        // The extra is set after the helper returns, so it lands on whatever intent the helper
        // built.
        intent.putExtra("com.lanretix.android.cmailintent.action.EXTRA_INTERNAL_SHARE", true)
        if (FragmentUtils.isFragmentAlive(fragment) &&
                !AppUtils.safeStartActivity(fragment.requireContext(), intent))
        {
            UiLog.warn(fragment.logTag, "forwardContacts.saveToFile",
                    "No activity found to handle vCards")
        }
    }
}

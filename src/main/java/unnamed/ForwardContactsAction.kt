package unnamed

/**
 * Forward contacts as a VCard file to other applications.
 */
class ForwardContactsAction(val fragment: VCardListFragment) : (String) -> Unit {

    /**
     * Builds a single-pick contact-point list config and shares the VCard file at absoluteFilePath
     * through an intent.
     */
    override fun invoke(absoluteFilePath: String) {
        val contactsListMode = ContactsListMode.PICK_CONTACT_POINT
        ArrayList<Any>()
        val selectedContacts = ArrayList<Contact>()
        val excludedContacts = ArrayList<Contact>()
        val selectedContactPoints = ArrayList<ContactPoint>()
        val excludedContactPoints = ArrayList<ContactPoint>()
        val disabledContactPoints = ArrayList<ContactPoint>()
        val filterType = ContactFilterType.NONE
        val sources = ContactSourceLists.forType(1)
        ContactsModuleLoader.ensureLoaded()
        ContactUtilsProvider.get()
        val context = fragment.context
        val config = ContactsListConfig()
        config.mode = contactsListMode
        config.title = null
        config.sources = sources
        // With maxSelection 1 and multiSelect false, at most one contact point can be picked, and
        // minSelection 0 allows none.
        config.selectionMode = 2
        config.minSelection = 0
        config.subtitle = null
        config.actionLabel = null
        config.initialTab = 0
        config.maxSelection = 1
        config.showSearch = true
        config.showHeaders = true
        config.requestCode = -1
        config.multiSelect = false
        config.showGroups = false
        config.showSelf = false
        config.showPhoneNumbers = true
        config.showFavorites = false
        config.scrollPosition = 0
        config.readOnly = false
        config.selectedContacts = selectedContacts
        config.excludedContacts = excludedContacts
        config.selectedContactPoints = selectedContactPoints
        config.excludedContactPoints = excludedContactPoints
        config.disabledContactPoints = disabledContactPoints
        config.filterType = filterType
        config.showRecents = false

        val intent = ContactUtils.getShareVCardContactsIntent(context,
                config,
                1,
                1,
                arrayListOf(SimpleResourceObject(absoluteFilePath,
                        MediaTypeUtils.getMimeType(absoluteFilePath))),
                null)

        // Marks the share as started from inside the app, so the receiving side can tell it apart
        // from outside shares.
        intent.putExtra("com.lanretix.android.cmailintent.action.EXTRA_INTERNAL_SHARE", true)
        // If the fragment is no longer valid nothing is started and nothing is logged; only a
        // failed start logs a warning.
        if (FragmentUtils.isFragmentAlive(fragment) &&
                !AppUtils.safeStartActivity(fragment.requireContext(), intent))
        {
            UiLog.warn(fragment.logTag, "forwardContacts.saveToFile",
                    "No activity found to handle vCards")
        }
    }
}

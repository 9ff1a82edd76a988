package unnamed

import android.content.Context

/**
 * This class encapsulates the behaviour of an action to add the contacts.
 */
class AddToContactsAction(val owner: VCardListFragment) : (String) -> Unit {
    override fun invoke(path: String) {
        // Does nothing once the fragment is no longer active, so a late callback cannot open the
        // vCard.
        if (!FragmentUtils.isFragmentAlive(owner)) {
            return
        }
        val intentCreator = IntentCreator
        val context: Context? = owner.context
        // check that the intent can be handled before starting the activity.
        if (!AppUtils.safeStartActivity(owner, intentCreator.createOpenVCardIntent(context!!, path)!!)) {
            UiLog.debug(owner.logTag, "addToContacts.saveToFile", "No activity found to handle vCards")
        }
    }
}

/*
 * Serves as three unrelated listeners. Each callback casts the wrapped object to a different type:
 * WelcomeWizardNabPageFragment for status changes, ContactsListFragment for clicks and
 * LocationViewModel for location lists. A cast to the wrong type throws ClassCastException, so an
 * instance only works for the callback that matches its object. The click path launches a contact
 * picker for blocking senders. The location path hands the new list to a background task.
 */
package unnamed

import android.content.Intent
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.contacts.list.ui.ContactPickerInputActivity
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment
import com.lanretix.android.cmail.utils.DeviceUtils
import com.lanretix.android.cmail.wizards.welcomewizard.pages.WelcomeWizardNabPageFragment
import com.dortatra.wcl.Location
import com.dortatra.wcl.api.GeolocationAPI

class CallbackOwner(private val `object`: Any) : StatusListener, GeolocationAPI.LocationListCallback,
    View.OnClickListener {
    override fun onStatusChanged(message: Int, cancel: Boolean) {
        // Acts only while the fragment is alive, and then posts DispatchRunnable23 with 8 to the
        // UI thread; message and cancel are not read.
        if (FragmentUtils.isFragmentAlive(`object` as WelcomeWizardNabPageFragment)) `object`.runOnUiThread(
            DispatchRunnable23(`object`, 8)
        )
    }

    override fun onClick(v: View) {
        val fragment = `object` as ContactsListFragment
        // Blocked peers become contact points and are passed in the picker parameters.
        val list = (BlackListManager.getInstance() as BlackListChecker).getBlockedPeers()
            .map { ContactUtils2.toContactPoint(it) }
        // The arguments are positional and set picker mode, channels and the block labels, so
        // their order must match ContactActionParams.
        val params = ContactActionParams(
            ContactsListMode.PICK_CONTACT_POINT,
            null,
            ListUtils2.listOf(ContactChannel.ALL),
            2,
            R.string.blacklist_block,
            null,
            null,
            0,
            1,
            false,
            true,
            -1,
            false,
            false,
            false,
            true,
            false,
            R.string.contact_list_block_sender_unknown_label,
            false,
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            list,
            ContactListHeaderType.NONE,
            false
        )
        // The returned instance is not used.
        TypingNotificationHelper.getSharedInstance()
        val activity: FragmentActivity? = fragment.activity
        val intent = Intent(activity, ContactPickerInputActivity::class.java)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.CONTACT_LIST_DATA", params)
        // The picker is shown as a dialog only on tablets.
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
        // Request code 72 identifies the result in onActivityResult; if the fragment has no
        // activity, the safe call starts nothing.
        fragment.activity?.startActivityForResult(intent, 72)
    }

    override fun onLocationList(list: List<Location>) {
        val locationViewModel = `object` as LocationViewModel
        // Old markers are cleared before the task is queued with the new list.
        locationViewModel.savedMarkers.clear()
        val taskBuilder = WmcTask.TaskBuilder("LocationViewModel.fetchParticipantsOnMap")
        taskBuilder.priority = 6
        taskBuilder.executorType = 2
        taskBuilder.runnable = DispatchRunnable15(4, list, locationViewModel)
        SettingAction.submitTask(taskBuilder)
    }
}

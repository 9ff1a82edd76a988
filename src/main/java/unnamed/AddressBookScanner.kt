/*
 * Ties an address-book scan to the capabilities manager's polling. execute sends a UX report and
 * starts polling, while getDelay and getTimeout report the polling time remaining and in total.
 * onDetached registers a polling listener and a progress listener and files each in
 * callbacksByType under its listener type. onReset looks them up there, unregisters whichever are
 * present, cancels the queued "setSettingStartScanAddressBook" task and empties the map, so
 * listeners are removed only if onDetached ran first.
 */
package unnamed

import androidx.fragment.app.Fragment

import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.capabilities.CapabilitiesManager

class AddressBookScanner(map: HashMap<Class<*>, Any>) : ProgressTask.ProgressCallback() {

    /**
     * Holds the very map passed to the constructor, not a copy, so entries added and cleared here
     * are seen by anyone else holding that map.
     */
    @JvmField
    val callbacksByType: MutableMap<Class<*>, Any> = map

    /**
     * Address book scanner status flag
     */
    @JvmField
    var scanStatus = 0

    override fun getDelay(): Long {
        return CapabilitiesManager.getInstance().getPollingRemaining()
    }

    override fun getTimeout(): Long {
        return CapabilitiesManager.getInstance().getPollingTotal()
    }

    override fun onDetached(fragment: ResultForwardingFragment) {
        // Create the progress listeners to receive the scan results
        val transferProgressListener = TransferProgressListener(this, fragment)
        callbacksByType[PollingProgressListener::class.java] = transferProgressListener
        CapabilitiesManager.getInstance().addPollingListener(transferProgressListener)
        val contactsProgressListener = ContactsProgressListener(this, fragment)
        callbacksByType[ProgressListener::class.java] = contactsProgressListener
        CapabilitiesManager.getInstance().addProgressListener(contactsProgressListener)
    }

    override fun onReset() {
        val transferProgressListener = callbacksByType[PollingProgressListener::class.java]
        if (transferProgressListener != null) {
            CapabilitiesManager.getInstance().removePollingListener(transferProgressListener as PollingProgressListener)
        }
        val contactsProgressListener = callbacksByType[ProgressListener::class.java]
        if (contactsProgressListener != null) {
            CapabilitiesManager.getInstance().removeProgressListener(contactsProgressListener as ProgressListener)
        }
        ExecutorProvider.executor().removeTasksById("setSettingStartScanAddressBook")
        callbacksByType.clear()
    }

    override fun execute() {
        AnalyticsManager.getInstance().onReportSubmitted(UxReportFactory.makeUxReport("ux-setting-start-contact-scan"))
        CapabilitiesManager.getInstance().startPolling()
    }

    override fun getFragmentPosition(callback: Fragment): Int {
        // Any still-queued task with the same id is dropped before a new one is submitted, so
        // repeated calls leave one pending task; the value returned is scanStatus as it stands,
        // which nothing here changes.
        ExecutorProvider.executor().removeTasksById("setSettingStartScanAddressBook")
        val taskBuilder = WmcTask.TaskBuilder("setSettingStartScanAddressBook")
        val postRunnable = PostRunnable(
            5, this, callback
        )
        taskBuilder.runnable=(postRunnable)
        SettingAction.submitTask(taskBuilder)
        return scanStatus
    }

    override fun isComplete(): Boolean {
        return CapabilitiesManager.getInstance().getPollingRemaining() > 0
    }
}

/*
 * Reacts once to the contacts cache finishing loading: it unregisters itself first, then submits a
 * named task that runs MultiTaskRunnable8 with the contacts sync manager.
 */
package unnamed

import com.lanretix.android.cmail.contacts.ContactManager

class ContactsSyncListener : ContactsCacheListener {
	override fun onCacheLoaded() {
		ContactManager.getInstance().removeContactsCacheListener(this)
		val syncManager = ContactsSyncManager.getInstance()
		val task = WmcTask.TaskBuilder("AndroidContactsSyncManager" + ".updateCapabilitiesForRcsNumbers")
		task.runnable = MultiTaskRunnable8(syncManager, 0)
		SettingAction.submitTask(task)
	}
}

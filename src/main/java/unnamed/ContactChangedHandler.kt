/*
 * Completes a contact add or update: if handleError reports the error, the task is finished at
 * once. Otherwise the returned contact, which may be null, is passed with the original entry to a
 * ContactUpdateRunnable that is submitted as a new priority-1 task.
 */
package unnamed

import com.dortatra.wcl.NABContact
import com.dortatra.wcl.NABDefinitions
import com.dortatra.wcl.api.NABAPI

class ContactChangedHandler(@JvmField val handler: ContactTaskBase, @JvmField val entry: Contact) : NABAPI.ContactChangedCallback {
    override fun onContactChanged(error: NABDefinitions.NABError, contact: NABContact?) {
        val handler = handler

        UiLog.debug("AndroidWithNabAddressBookEventAddOrUpdateContactTask", "handleOnContactUpdated", "error=$error | ${DebugStrings.nabContactToString(contact)}")
        if (handler.handleError(error)) {
            handler.notifyFinished()
            return
        }

        val internalBuilder = WmcTask.TaskBuilder("AndroidWithNabAddressBookEventAddOrUpdateContactTask.handleOnContactUpdated")
        internalBuilder.priority = 1
        internalBuilder.runnable = ContactUpdateRunnable(handler, entry, contact)
        SettingAction.submitTask(internalBuilder)
    }
}

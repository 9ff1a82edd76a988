package unnamed

import com.dortatra.wcl.NABContact
import com.dortatra.wcl.NABDefinitions
import com.dortatra.wcl.api.NABAPI

/**
 * A listener that handles add and update contact response from the same callback.
 * [NABAPI.ContactChangedCallback.onContactChanged].
 */
class AddOrUpdateContactCallback(
    private val openPhoneTask: ContactTaskBase,
    private val originalContact: Contact
) : NABAPI.ContactChangedCallback {
    override fun onContactChanged(error: NABDefinitions.NABError, contact: NABContact) {
        // process the add contact event
        UiLog.debug(TAG, "handleOnContactAdded", "error=$error | ${DebugStrings.nabContactToString(contact)}")

        // check if the task was interrupted
        if (openPhoneTask.handleError(error)) {
            openPhoneTask.notifyFinished()
            return
        }

        // The response is handed to a background task rather than processed on the callback's
        // thread. Both the original contact and the returned contact are passed on.
        val taskBuilder = WmcTask.TaskBuilder(TAG + ".handleOnContactAdded")
        taskBuilder.priority = 1
            taskBuilder.runnable = AddContactRunnable(openPhoneTask, originalContact, contact)
        SettingAction.submitTask(taskBuilder)
    }

    companion object {
        private val TAG = "AndroidWithNabAddressBookEventAddOrUpdateContactTask"
    }
}

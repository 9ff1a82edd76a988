/*
 * Carries an owner and a payload into two unrelated library callbacks, and each callback casts
 * them to its own types. The token-status callback treats them as a chatbots manager and a service
 * URI. The remote-contacts callback treats them as a sync dialog controller and a status listener.
 * An instance built for one callback fails its casts if the other callback is invoked.
 */
package unnamed

import com.dortatra.wcl.NABDefinitions
import com.dortatra.wcl.api.ChatbotAPI
import com.dortatra.wcl.api.NABAPI
import java.util.Date

class ContactStatusCallbacks(val owner: Any, val payload: Any) :
    ChatbotAPI.LastTimeTokenStatusChangedCallback, NABAPI.HasRemoteContactsCallback {
    override fun onGetLastTimeTokenStatusChanged(rcsEnabled: Boolean, date: Date) {
        val manager = owner as ChatbotsManagerImpl
        val serviceURI = payload as String
        // The URI is removed from the loading set before rcsEnabled is checked, so both outcomes
        // clear it.
        manager.tokenTimestampLoading!!.remove(serviceURI)
        if (rcsEnabled) {
            UiLog.debug(
                "ChatbotsManagerImpl",
                "loadLastTimeTokenStatusChanged.getLastTimeTokenStatusChanged", "Token timestamp loaded. " +
                        "ServiceId: $serviceURI | Date: $date"
            )
            // The mode is read before the date is cached, and listeners are notified only after
            // the cache holds the new date.
            val chatbotStatus: Int = manager.getAnonymizationModeForServiceId(serviceURI)
            manager.tokenTimestampCache!!.put(serviceURI, date)
            manager.notifyAnonymizationChanged(serviceURI, chatbotStatus, true, true)
        } else {
            UiLog.warn(
                "ChatbotsManagerImpl",
                "loadLastTimeTokenStatusChanged.getLastTimeTokenStatusChanged",
                "Token timestamp cannot be retrieved."
            )
        }
    }

    override fun onHasRemoteContacts(nabError: NABDefinitions.NABError, hasRemoteContacts: Boolean) {
        val mController = owner as ContactSyncDialogController
        UiLog.debug(
            "NabUtils",
            "loadRemoteContactsCount.hasRemoteContacts",
            "nabError=$nabError; hasRemoteContacts=$hasRemoteContacts"
        )
        // The result is not handled here: it is wrapped in a task together with the status
        // listener and submitted, rather than passed on directly from this callback.
        val builder = WmcTask.TaskBuilder("NabUtils" + ".loadRemoteContactsCount")
        builder.runnable = NabErrorCallbackTask(mController, hasRemoteContacts, payload as StatusListener, nabError)
        SettingAction.submitTask(builder)
    }

}

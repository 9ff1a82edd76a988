/*
 * Forwards contact-list and group-chat events from the GroupChatAPI and NABAPI callbacks to the
 * owner object. It casts the owner to NabContactManager or SelectionListener depending on the
 * event, so an owner of the wrong type throws ClassCastException.
 */
package unnamed

import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.NABContact
import com.dortatra.wcl.api.GroupChatAPI
import com.dortatra.wcl.api.NABAPI


class ChatEventCallback(private val owner: Any) : GroupChatAPI.GroupChatUpdatedCallback,
    NABAPI.EventContactListChangedCallback {

    override fun onEventContactListChanged(changeList: List<NABContact>?) {
        val contactManager = owner as NabContactManager
        SettingAction.submitTask(
                WmcTask.TaskBuilder("NABContactManagerImpl.replaceRemoteContacts.onEventContactListChanged").setRunnable(
                    Runnable { contactManager.startReplacingRemoteContacts() }
                )
        )
        // These two calls run on the calling thread right after submitTask returns.
        contactManager.notifyContactsChanged()
        RxUtils.unsubscribeNab(contactManager.pictureSubscription)
    }

    override fun onGroupChatUpdated(groupChatInfo: GroupChatInfo?) {
        // The group update, which may be null, goes to StartNewGroupMmsRunnable inside a task with
        // priority 6.
        SettingAction.submitTask(
            WmcTask.TaskBuilder("ChatControllerUtils.startNewGroupMms").setPriority(
                6
            ).setRunnable(
                StartNewGroupMmsRunnable(
                    groupChatInfo,
                    owner as SelectionListener
                )
            )
        )
    }
}

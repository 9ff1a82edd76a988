package unnamed

import android.content.Context
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.push.PushMessage.TextMessage
import com.dortatra.wcl.COMLibApp

/**
 * Builds a push request from the group contacts of the message once the contacts cache changes
 */
class ContactSyncListener(val message: TextMessage,
                          val pushRequestFactory: TextPushNotification,
                          val callback: Callback<Any>) : ContactsCacheListener {

    /**
     * The listener removes itself first, so the push request is built only once even if the cache
     * changes again.
     */
    override fun onCacheLoaded() {

        // Stop listening for cache changes
        ContactManager.getInstance().removeContactsCacheListener(this)

        val debuggable = WmcApplication.debuggable

        val context: Context = COMLibApp.getContext()
        val senderPeer = message.senderPeer
        // This assumes the message has group info; a message without it throws here. Each group
        // contact is turned into a URI for the vCard.
        val contactAddresses = message.groupInfo!!.taggedUris.map {
            PhoneNumberHelperHolder.getUriHelper().parse(it).build()
        }

        val contactVCard = replaceMentions(context, contactAddresses, message.text.value, true).toString()
        val uuidSender = message.groupInfo.convClean
        val nickNameSender = message.groupInfo.subject
        val messageId = message.messageId
        val timestamp = message.timestamp
        val xCapPushRequest = pushRequestFactory.buildConversationNotification(contactVCard, senderPeer, uuidSender, nickNameSender, messageId, timestamp)

        // The callback receives the request synchronously on whichever thread delivered the cache
        // change.
        callback.setValue(xCapPushRequest)
    }
}

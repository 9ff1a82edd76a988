/*
 * Keeps a call notification's title, avatar and body text in step with the call history entry for
 * callId and with the peer's presence and contact data. onResume subscribes to peer presence and
 * the contacts cache, then rebuilds the avatar, the title and, for calls not missed, answered or
 * rejected on a secondary device, or on hold, the status text and its color. onPause removes both
 * subscriptions that onResume added. Presence and cache callbacks route into updateTitle and
 * updateAvatar. getJsonForRestore emits a restore record only for missed calls that have a history
 * id.
 */
package unnamed

import android.text.TextUtils
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer
import org.json.JSONException
import org.json.JSONObject
import unnamed.BaseCallNotification.CallNotificationState
import java.util.Collections
import java.util.Locale

/**
 *  Call notification.
 */
class CallNotification(type: Int, status: Int, peer: Peer, number: String) :
    BaseCallNotification(type, status, peer, number), PeerSubscriptionManager.Listener, ContactsCacheListener {
    /**
     * Delivers presence changes for the peer URI to onPresenceChanged; it is subscribed in
     * onResume and unsubscribed in onPause, in both cases only when the peer has a URI.
     */
    val contactListener: PeerSubscriptionManager = PeerSubscriptionManager(this)

    /**
     * Builds the title text.
     */
    fun buildTitleText(): CharSequence {
        // Falls back to the formatted peer display name when no history entry matches
        // callId.
        var result: CharSequence
        // With a history entry, the title starts as the call description; without one, it is the
        // peer's formatted display name.
        val entry: Call2? = CallActionHelper.findCallByCallId(callId)
        if (entry != null) {
            // Set the title
            val phoneNumber = CallActionHelper.getPeerUri(entry)
            // For a call with direction 1 that has not ended, whose peer is not anonymous and
            // matches no contact, " - " plus a flag and the country name is appended when the
            // number's country differs, ignoring case, from the device's own. Example: description
            // "Call", country "FR", own "DE" gives "Call - <flag> France" in an English locale. An
            // empty country code, a matching or empty own code, or an empty country name leaves
            // the bare description.
            result = ActionRouter.describeCall(entry)

            // Append country flag and country name with the call number if the given number is not managed by local country code and not a contact
            if (entry.getDirection() == 1 && !PeerUtils.isAnonymous(entry.getPeer()) &&
                phoneNumber != null && ContactUtils2.findContactByUri(phoneNumber) == null
            ) {
                if (entry.isEnded()) {
                    return result
                }
                val countryCodeManager: CountryCodeManager = CountryCodeManager.INSTANCE
                val countryCode = countryCodeManager.getCountryCode(phoneNumber)
                if (TextUtils.isEmpty(countryCode)) {
                    return result
                }
                val localeCountryCode = countryCodeManager.getOwnCountryCode()
                if(TextUtils.isEmpty(localeCountryCode) || localeCountryCode.equals(countryCode, ignoreCase = true)){
                    return result
                }
                val callCountry = Locale("", countryCode)
                if (TextUtils.isEmpty(callCountry.displayCountry)) {
                    return result
                }
                // Only two-letter region codes are mapped to a flag; if the mapper returns an
                // empty flag, the name is appended without one.
                if(!TextUtils.isEmpty(callCountry.country) && callCountry.country.length == 2){
                    val flag = CountryFlagMapper.lettersToEmoji(callCountry.country)
                    result = if(TextUtils.isEmpty(flag)) result.toString() + " - " + callCountry.displayCountry else result.toString() + " - " + flag + " " + callCountry.displayCountry
                } else {
                    result = result.toString() + " - " + callCountry.displayCountry
                }
            }
        } else {
            val uri = PeerUtils.toUri(peer, false)
            val formatParams = ContactDisplayName.FormatParams()
            formatParams.peerUri = uri
            formatParams.nameStyle = StringFormatter.TextStyle.fromMask(R.attr.callContactNameTextStyle)
            result = ContactDisplayName().getDisplayName(formatParams).toString()
        }
        return result
    }

    /**
     * Update the title of the call notification.
     */
    fun updateTitle() {
        val title = this.buildTitleText()
        // TextUtils.equals compares content, so callbacks that rebuild the same text do not
        // trigger notifyNotificationChanged.
        if (!TextUtils.equals(title, this.title)) {
            this.title = title
            notifyNotificationChanged()
        }
    }

    /**
     * Loads the avatar of the contact, or of the peer when no contact is known.
     */
    fun updateAvatar() {
        val uri = PeerUtils.toUri(peer, false)
        val avatarBuilder = AvatarRequest.AvatarRequestBuilder()
        avatarBuilder.callback = CallNotificationAvatarListener(this)
        avatarBuilder.async = true
        avatarBuilder.size = AvatarSize.NOTIFICATION
        avatarBuilder.shape = AvatarShape.ROUND
        // A contact found by the history entry's peer number takes priority; -1 marks that there
        // is none, and then the peer URI is used. If neither exists, the request names no subject.
        // The load runs asynchronously and reports to CallNotificationAvatarListener.
        val entry = CallActionHelper.findCallByCallId(callId)
        val contact = if (entry != null) ContactUtils2.findContactByNumber(entry.getPeer().number) else null
        val contactId = if (contact != null) contact.id else -1L
        if (contactId != -1L) {
            avatarBuilder.contactId = contactId
        } else if (uri != null) {
            avatarBuilder.addPeer(uri)
        }
        AvatarLoader.load(AvatarRequest(avatarBuilder))
    }

    /**
     * Presence can change both the shown name and the picture, so both are rebuilt.
     */
    override fun onPresenceChanged(uri: URI) {
        this.updateTitle()
        this.updateAvatar()
    }

    override fun onCacheLoaded() {
        this.updateTitle()
    }

    override fun onUrisChanged(uris: ArrayList<URI>) {
        this.updateTitle()
    }

    /**
     * A removed URI only refreshes the avatar; the title is left as it is.
     */
    override fun onUriRemoved(uri: URI) {
        this.updateAvatar()
    }

    /**
     * Returns null when historyId is -1, when the state is not one of the two missed states, or
     * when building the JSON fails; a failure is also reported through UiLog.
     */
    override fun getJsonForRestore(): JSONObject? {
        if (historyId == -1) {
            return null
        }
        if (callState != CallNotificationState.MISSED_CALL_OR_CONFERENCE && callState != CallNotificationState.MISSED_CS_CALL) {
            return null
        }

        val jsonObject = JSONObject()
        try {
            jsonObject.put("history_type", 8)
            jsonObject.put("history_id", historyId)
            jsonObject.put("numbers", number)
            jsonObject.put("timestamp", timeStamp)
            jsonObject.put("alert_timestamp", alertTime)
        } catch (e: JSONException) {
            UiLog.reportAssertException(IllegalStateException("getJsonForRestore error", e))
            return null
        }

        return jsonObject
    }

    /**
     * The presence subscription was only made when the peer had a URI, so it is only released
     * under the same condition.
     */
    override fun onPause() {
        super.onPause()
        val uri = PeerUtils.toUri(peer, false)
        if (uri != null) {
            contactListener.unsubscribe()
        }
        ContactManager.getInstance().removeContactsCacheListener(this)
    }

    override fun onResume() {
        super.onResume()
        val uri = PeerUtils.toUri(peer, false)
        if (uri != null) {
            contactListener.subscribe(Collections.singleton(uri))
        }
        ContactManager.getInstance().addContactsCacheListener(this)
        updateAvatar()
        // The title is assigned directly here, without the change check and notification that
        // updateTitle performs.
        title = buildTitleText()
        // These five states are excluded from the status-text update; every other state gets a
        // text built from the history entry.
        if (callState != CallNotificationState.MISSED_CALL_OR_CONFERENCE
            && callState != CallNotificationState.MISSED_CS_CALL
            && callState != CallNotificationState.ANSWERED_ON_SECONDARY_DEVICE
            && callState != CallNotificationState.REJECTED_ON_SECONDARY_DEVICE
            && callState != CallNotificationState.HOLD_CALL_OR_CONFERENCE
        ) {
            // Call in progress
            val entry = CallActionHelper.findCallByCallId(callId)
            if (entry != null) {
                // Stays -1 except in the ongoing branch, where the handler supplies a color
                // attribute; it is stored in textColorAttr before setText.
                var colorAttr = -1
                // Not ended: direction 1 shows an urgent label with an exclamation mark if the
                // peer's session has an important call composer, otherwise a bell with the
                // incoming label; any other direction shows the outgoing label. Each label gets
                // the handler's subtitle appended.
                val notificationText = if (!entry.isEnded()) {
                    if (entry.getDirection() == 1) {
                        val callComposer: EnrichedCallingCallComposer? = (SessionHolder.getInstance() as SessionManagerImpl)
                            .findSession(CallActionHelper.getPeerUri(entry))
                            ?.callComposer
                        if (callComposer != null && callComposer.isImportant) {
                            // heavy exclamation mark for an important call composer call
                            String(Character.toChars(0x2757)) + "  " + COMLibApp.getContext().getString(
                                if (isVideo) R.string.urgent_video_call
                                else R.string.urgent_call
                            ) + (ActionRouter.findHandler(entry).getCallSubtitle(
                                entry
                            ))
                        } else {
                            // bell character for a regular incoming call
                            String(Character.toChars(0x1F514)) + "  " + COMLibApp.getContext().getString(
                                if (isVideo)
                                    R.string.call_incoming_call_video_full
                                else
                                    R.string.call_incoming_call_voice_full
                            ) + (ActionRouter.findHandler(
                                entry
                            ).getCallSubtitle(entry))
                        }
                    } else {
                        COMLibApp.getContext().getString(
                            if (isVideo)
                                R.string.call_outgoing_call_video_full
                            else
                                R.string.call_outgoing_call_voice_full
                        ) + (ActionRouter.findHandler(entry).getCallSubtitle(entry))
                    }
                } else {
                    // When isEnded is true, an active entry shows the video-request title if
                    // requestStatus is 2, otherwise the ongoing label with its subtitle; an
                    // inactive entry shows the call-ended text.
                    if (entry.isActive()) {
                        if (entry.requestStatus == 2) {
                            COMLibApp.getContext().getString(R.string.new_incoming_video_request_title)
                        } else {
                            val ongoingText = COMLibApp.getContext().getString(R.string.call_ongoing) + (ActionRouter.findHandler(
                                entry
                            ).getCallSubtitle(entry))
                            colorAttr = ActionRouter.findHandler(entry).getTextColorAttr(entry)
                            ongoingText
                        }
                    } else {
                        COMLibApp.getContext().getString(R.string.call_ended)
                    }
                }
                textColorAttr = colorAttr
                setText(notificationText)
            }
        }
    }
}

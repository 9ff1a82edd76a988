/*
 * Turns a numeric call-action choice into a voice-call request and hands it to resultHandler.
 * handleCallAction routes each id to one of two builders. Each builder wraps the URI as a single
 * peer, validates it, fills a StartCallParams and passes it to onMessage. startVoiceCall also
 * tracks the call, and without the record-audio permission it sends the params through onPost
 * instead.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.annotation.UiThread
import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.URI

@UiThread
class ActionDispatcher(@JvmField val resultHandler: ChatActionListener) {

    @SuppressLint(value = ["SwitchIntDef"])
    fun handleCallAction(uri: URI, accountId: String?, callActionId: Int) {
        // Ids 1 and 3 both use the message path and differ only in the useTelephony flag; ids 2
        // and 4 use the plain path with forceWmcCall false and true. Id 0 is only logged, and any
        // other id is ignored without a log.
        when (callActionId) {
            0 ->
                UiLog.error(TAG, "handleCallAction", "Invalid default call action")
            1 ->
                startVoiceCallWithMessage(uri, accountId, false)
            2 ->
                startVoiceCall(uri, false)
            3 ->
                startVoiceCallWithMessage(uri, accountId, true)
            4 ->
                startVoiceCall(uri, true)
        }
    }

    fun startVoiceCallWithMessage(uri: URI, accountId: String?, useTelephony: Boolean) {
        val callType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY
        val mPeers = ListUtils2.setOf(PeerUtils.fromUri(uri))
        // A null accountId becomes an empty string, so phoneAccountId is never null.
        val phoneAccountId = accountId ?: ""

        // Verify call parameters
        require(!(ListUtils2.isNullOrEmpty(mPeers) || callType == null)) { "invalid params mPeers=" + mPeers + " callType=" + callType }
        val params = StartCallParams()
        params.peers = mPeers
        params.tech = 2
        params.callType = callType
        params.subject = null
        // useTelephony is stored as useEnrichCall, so action id 3 sets it to true and id 1 to
        // false.
        params.useEnrichCall = useTelephony
        params.showWarningDialogs = true
        params.remoteNumber = "chat-thread"
        params.useActionCall = false
        params.phoneAccountId = phoneAccountId
        params.lineIdentity = null
        // Unlike startVoiceCall, this path neither tracks the call nor checks the microphone
        // permission before handing the params over.
        resultHandler.onMessage(params)
    }

    /**
     * Handles starting Voice call
     */
    fun startVoiceCall(uri: URI, forceWmcCall: Boolean) {
        val callType: CallDefinitions.CallType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY
        val mPeers = ListUtils2.setOf(PeerUtils.fromUri(uri))

        // Verify call parameters
        require(!(ListUtils2.isNullOrEmpty(mPeers) || callType == null)) { "invalid params mPeers=" + mPeers + " callType=" + callType }
        val params = StartCallParams()
        params.peers = mPeers
        params.tech = 1
        params.callType = callType
        params.subject = null
        params.useEnrichCall = forceWmcCall
        params.showWarningDialogs = true
        params.remoteNumber = "chat-thread"
        params.useActionCall = false
        // The account is always empty on this path, whatever account the caller has.
        params.phoneAccountId = ""
        params.lineIdentity = null
        val debuggable = WmcApplication.debuggable
        // Tracking runs before the permission check, so it happens even when the call is deferred.
        CallUtils.trackVoiceCall(COMLibApp.getContext(), uri)
        val hasAudioPermission = PermissionUtils.areAllPermissionsGranted("android.permission.RECORD_AUDIO")
        if (!hasAudioPermission) {
            // Ask for the microphone permission first; the call is started once it is granted
            resultHandler.onPost(59, DispatchRunnable20(4, this, params), "android.permission.RECORD_AUDIO")
            return
        }
        resultHandler.onMessage(params)
    }

    companion object {
        private const val TAG = "MmsDialogResultHandler"
    }

}

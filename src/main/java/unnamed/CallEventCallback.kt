/*
 * Wraps a telecom Call.Callback that logs every callback with its arguments and then calls the
 * base implementation. Only four events reach the CallListener given at construction: destruction
 * becomes onCallRemoved, child changes become onChildrenChanged, parent changes become onCallAdded
 * and state changes become onCallStateChanged. All other callbacks are only logged.
 */
package unnamed

import android.os.Bundle
import android.telecom.Call
import android.telecom.InCallService

class CallEventCallback(listener: CallListener) : Call.Callback() {
  /**
   * The listener is fixed at construction, and every forwarded event goes to this one instance.
   */
  private val listener: CallListener = listener

  /**
   * The log and super call come before forwarding, so the listener sees the call only after the
   * base callback has returned.
   */
  override fun onCallDestroyed(call: Call) {
    UiLog.debug(TAG, "onCallDestroyed", "call=$call")
    super.onCallDestroyed(call)
    listener.onCallRemoved(call)
  }

  /**
   * Canned text responses, like the other nullable-argument callbacks below, are logged and passed
   * to the base class without reaching the listener.
   */
  override fun onCannedTextResponsesLoaded(call: Call?, cannedTextResponses: MutableList<String>?) {
    UiLog.debug(TAG, "onCannedTextResponsesLoaded", "call=$call, cannedTextResponses=$cannedTextResponses")
    super.onCannedTextResponsesLoaded(call, cannedTextResponses)
  }

  override fun onChildrenChanged(call: Call, children: MutableList<Call>) {
    UiLog.debug(TAG, "onChildrenChanged", "call=$call, children=$children")
    super.onChildrenChanged(call, children)
    listener.onChildrenChanged(call, children)
  }

  override fun onConferenceableCallsChanged(call: Call?, conferenceableCalls: MutableList<Call>?) {
    UiLog.debug(TAG, "onConferenceableCallsChanged", "call=$call, conferenceableCalls=$conferenceableCalls")
    super.onConferenceableCallsChanged(call, conferenceableCalls)
  }

  override fun onConnectionEvent(call: Call?, event: String?, extras: Bundle?) {
    UiLog.debug(TAG, "onConnectionEvent", "call=$call, " +
        " event=$event, extras=$extras")
    super.onConnectionEvent(call, event, extras)
  }

  override fun onDetailsChanged(call: Call, details: Call.Details?) {
    UiLog.debug(TAG, "onDetailsChanged", "call=$call, callDetails=$details")
    super.onDetailsChanged(call, details)
  }

  /**
   * Only the call reaches the listener, through onCallAdded; the parent argument is logged but not
   * passed on.
   */
  override fun onParentChanged(call: Call, parent: Call?) {
    UiLog.debug(TAG, "onParentChanged", "call=$call, parent=$parent")
    super.onParentChanged(call, parent)
    listener.onCallAdded(call)
  }

  override fun onPostDialWait(call: Call?, remainingPostDialSequence: String?) {
    UiLog.debug(TAG, "onPostDialWait", "call=$call, remainingPostDialSequence=$remainingPostDialSequence")
    super.onPostDialWait(call, remainingPostDialSequence)
  }

  override fun onRttInitiationFailure(call: Call?, reason: Int) {
    UiLog.debug(TAG, "onRttInitiationFailure", "call=$call, reason=$reason")
    super.onRttInitiationFailure(call, reason)
  }

  override fun onRttModeChanged(call: Call?, mode: Int) {
    UiLog.debug(TAG, "onRttModeChanged", "call=$call, mode=$mode")
    super.onRttModeChanged(call, mode)
  }

  override fun onRttRequest(call: Call?, id: Int) {
    UiLog.debug(TAG, "onRttRequest", "call=$call, id=$id")
    super.onRttRequest(call, id)
  }

  override fun onRttStatusChanged(call: Call?, enabled: Boolean, rttCall: Call.RttCall?) {
    UiLog.debug(TAG, "onRttStatusChanged", "call=$call, " +
        "enabled=$enabled, rttCall=$rttCall")
    super.onRttStatusChanged(call, enabled, rttCall)
  }

  /**
   * The Call state integer is passed through unchanged with no filtering, so every state
   * transition reaches the listener.
   */
  override fun onStateChanged(call: Call, state: Int) {
    UiLog.debug(TAG, "onStateChanged", "call=$call, state=$state")
    super.onStateChanged(call, state)
    listener.onCallStateChanged(call, state)
  }

  override fun onVideoCallChanged(call: Call?, videoCall: InCallService.VideoCall?) {
    UiLog.debug(TAG, "onVideoCallChanged", "call=$call, videoCall=$videoCall")
    super.onVideoCallChanged(call, videoCall)
  }

  /**
   * Tag used for every log line from this callback.
   */
  companion object {
    private const val TAG = "CallEventCallback"
  }
}

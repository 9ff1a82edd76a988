/*
 * Menu action that starts a voice-only group call for a conversation and manages one SIM slot
 * change listener. handle builds a group peer and maps the configured default voice call action
 * type to a call action. It then fills a StartCallParams and hands it to
 * ChatDetailsFragment.startCall, gated by CallPreconditions when the action is 1.
 */
package unnamed;

import com.lanretix.android.cmail.calls.VoiceCallActionUtils;
import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.sdk.platform.PlatformService;

import java.util.HashSet;

public final class VoiceCallMenuAction extends CustomRequest.MenuAction {

    public final String conversationId;
    public SimSlotListener simSlotListener;

    public VoiceCallMenuAction(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public final void handle(ResultForwardingFragment fragment) {
        Peer.Builder builder = new Peer.Builder(this.conversationId);
        builder.group = true;
        Peer peer = builder.build();
        int defaultType = VoiceCallActionUtils.INSTANCE.getDefaultVoiceCallActionType();
        // An unavailable default is reported and replaced with 0. The mapping below also rejects
        // 0, so this case is reported twice and starts no call.
        if (!VoiceCallActionUtils.INSTANCE.isVoiceCallActionAvailable(defaultType)) {
            UiLog.reportAssertException(new IllegalStateException("The defined voice call action default is not available, " + defaultType));
            defaultType = 0;
        } else {
            LogHelper.debug(defaultType, "default voiceCallType=", "VoiceCallActionUtils", "getVoiceCallActionDefaultConfig");
        }

        // Map the configured voice call action type to the call action
        int callAction = 2;
        // Types 1 and 3 keep action 2, types 2 and 4 give action 1, and any other type is reported
        // and gives 0. For example, type 3 passes the first two checks, fails the third, and keeps
        // 2.
        if (defaultType != 1) {
            if (defaultType != 2) {
                if (defaultType != 3) {
                    if (defaultType != 4) {
                        UiLog.reportAssertException(new IllegalArgumentException("Invalid voice call action type=" + defaultType));
                        callAction = 0;
                    } else {
                        callAction = 1;
                    }
                }
            } else {
                callAction = 1;
            }
        }

        // Action 0 ends here without touching the fragment.
        if (callAction == 0)
            return;

        // The fragment passed in must be a ChatDetailsFragment, or the cast fails.
        ChatDetailsFragment chatDetailsFragment = (ChatDetailsFragment) fragment;
        CallDefinitions.CallType callType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY;
        HashSet peers = ListUtils2.setOf(peer);
        if (ListUtils2.isNullOrEmpty(peers) || callAction == 0 || callType == null) {
            throw new IllegalArgumentException("invalid params mPeers=" + peers + " callType=" + callType);
        }
        StartCallParams request = new StartCallParams();
        request.mPeers = peers;
        request.mTech = callAction;
        request.mCallType = callType;
        request.mSubject = null;
        request.mUseEnrichCall = false;
        request.mShowWarningDialogs = true;
        request.mRemoteNumber = "chat-thread";
        request.mUseActionCall = false;
        request.mPhoneAccountId = "";
        request.mLineIdentity = null;
        // Call action 1 only starts once the precondition check passes
        if (callAction != 1 || CallPreconditions.check(chatDetailsFragment, new CallRequestTask(0, chatDetailsFragment, request))) {
            chatDetailsFragment.startCall(request);
        }
    }

    @Override
    public final boolean isAvailable() {
        return ServiceFeatures.hasCallPlanAvailable();
    }

    @Override
    public final void subscribeSimSlot(ResultForwardingFragment fragment) {
        // At most one listener is held. A second call does nothing, and unsubscribeSimSlot clears
        // the field so that a later subscribe creates a fresh listener.
        if (this.simSlotListener != null) {
            return;
        }
        SimSlotListener simSlotListener = new SimSlotListener(fragment);
        this.simSlotListener = simSlotListener;
        PlatformService.subscribeSIMSlotInfoChangedEvent(simSlotListener);
    }

    @Override
    public final void unsubscribeSimSlot() {
        SimSlotListener simSlotListener = this.simSlotListener;
        if (simSlotListener == null) {
            return;
        }
        PlatformService.unsubscribeSIMSlotInfoChangedEvent(simSlotListener);
        this.simSlotListener = null;
    }
}

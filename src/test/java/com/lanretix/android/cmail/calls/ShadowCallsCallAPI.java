package com.lanretix.android.cmail.calls;

import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.CallStandIn;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.CallAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test host: records the call actions that the app hands to the engine. */
@Implements(CallAPI.class)
public class ShadowCallsCallAPI extends CallStandIn.Calls {
    static final List<String> actions = new CopyOnWriteArrayList<>();

    @Implementation
    protected void hangupCall(CallAPI.CallActionCallback callback, URI remoteUri) {
        actions.add("hangup " + remoteUri.getUsername());
        super.hangupCall(callback, remoteUri);
    }

    @Implementation
    protected void answerCall(CallAPI.CallActionCallback callback, URI remoteUri, CallDefinitions.AnswerCallType type) {
        actions.add("answer " + remoteUri.getUsername());
        super.answerCall(callback, remoteUri, type);
    }

    @Implementation
    protected void rejectCall(CallAPI.CallActionCallback callback, URI remoteUri, int statusCode) {
        actions.add("reject " + remoteUri.getUsername());
        super.rejectCall(callback, remoteUri, statusCode);
    }

    @Implementation
    protected void muteRingtone(CallAPI.CallActionCallback callback, URI remoteUri) {
        actions.add("mute " + remoteUri.getUsername());
    }
}

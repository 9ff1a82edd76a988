package com.lanretix.android.cmail.calls;

import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.CallAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Test host: records what the app hands to the engine's call API and the call event callback it subscribes. */
@Implements(CallAPI.class)
public class ShadowCallsCallAPI {
    static final List<String> actions = new ArrayList<>();
    static CallAPI.CallStateEventCallback stateCallback;

    @Implementation
    protected EventSubscription subscribeCallStateEvent(CallAPI.CallStateEventCallback callback) {
        stateCallback = callback;
        return null;
    }

    @Implementation
    protected void hangupCall(CallAPI.CallActionCallback callback, URI remoteUri) {
        actions.add("hangup " + remoteUri.getUsername());
    }

    @Implementation
    protected void holdCall(CallAPI.CallActionCallback callback, URI remoteUri) {
        actions.add("hold " + remoteUri.getUsername());
    }

    @Implementation
    protected void unholdCall(CallAPI.CallActionCallback callback, URI remoteUri) {
        actions.add("unhold " + remoteUri.getUsername());
    }
}

/*
 * Call control for a loaded COMLib, made of native methods plus a few Java overloads that fill in
 * defaults. Subscribe methods register event callbacks and return an EventSubscription that
 * unsubscribe takes back; the filter variants add a nullable remote URI or a Call.Tech. Most
 * actions name the call by remote URI and answer through a CallActionCallback or MakeCallCallback
 * that carries a URI and a status flag, while the volume getters return an int directly.
 */
package com.dortatra.wcl.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.URI;

public class CallAPI {
    /**
     * The COMLib given to the constructor; every call method here is an instance method of this
     * object.
     */
    private COMLib m_comlib;

    /**
     * Each callback interface receives the Call concerned; the incoming and attaching ones also
     * get the original call type.
     */
    public interface AttachingCallCallback {
        void onAttachingCall(@NonNull Call attachingCall, @NonNull CallDefinitions.CallType origCallType);
    }
    public interface CallChangeEventCallback {
        void onCallChangeEvent(@NonNull Call call);
    }
    public interface CallQualityEventCallback {
        void onCallQualityEvent(@NonNull Call call, @NonNull CallDefinitions.MeanOpinionScore newMetrics, @NonNull CallDefinitions.MeanOpinionScore prevMetrics);
    }
    public interface CallStateEventCallback {
        void onCallStateEvent(@NonNull Call call);
    }
    public interface IncomingCallCallback {
        void onIncomingCall(@NonNull Call call, @NonNull CallDefinitions.CallType origCallType);
    }
    /**
     * Receives the pending call type, the modification state and its reason, and a flag for
     * whether the local user must act on the change.
     */
    public interface ModifyCallTypeStateEventCallback {
        void onModifyCallTypeStateEvent(@NonNull Call call,
                                        @NonNull CallDefinitions.CallType pendingCallType,
                                        @NonNull CallDefinitions.ModifyCallTypeState modifyCallTypeState,
                                        @NonNull CallDefinitions.ModifyCallTypeStateReason reason,
                                        boolean isModificationRequiredByLocalUser);
    }
    public interface CallActionCallback {
        void onCallAction(@NonNull URI remoteUri, boolean status);
    }
    public interface MakeCallCallback {
        void onMakeCall(@NonNull URI remoteUri, boolean status);
    }

    public CallAPI(COMLib comlib) {
        m_comlib = comlib;
    }

    public native EventSubscription subscribeAttachingCall(@NonNull AttachingCallCallback callback);
    public native EventSubscription subscribeCallChangeEvent(@NonNull CallChangeEventCallback callback);
    public native EventSubscription subscribeCallQualityEvent(@NonNull CallQualityEventCallback callback);
    public native EventSubscription subscribeCallStateEvent(@NonNull CallStateEventCallback callback);
    public native EventSubscription subscribeIncomingCall(@NonNull IncomingCallCallback callback);
    public native EventSubscription subscribeModifyCallTypeStateEvent(@NonNull ModifyCallTypeStateEventCallback callback);

    /**
     * Filter variants: the remote URI may be null, while the tech filter requires a Call.Tech.
     */
    public native EventSubscription subscribeCallStateFilterEvent(@NonNull CallStateEventCallback callback, @Nullable URI remoteUri);
    public native EventSubscription subscribeCallStateFilterTech(@NonNull CallStateEventCallback callback, @NonNull Call.Tech tech);
    public native EventSubscription subscribeModifyCallTypeStateFilterEvent(@NonNull ModifyCallTypeStateEventCallback callback, @Nullable URI remoteUri);
    public native EventSubscription subscribeModifyCallTypeStateFilterTech(@NonNull ModifyCallTypeStateEventCallback callback, @NonNull Call.Tech tech);

    public native void unsubscribe(@NonNull EventSubscription subscription);

    // Call Actions
    public native void acceptModifyCall(@NonNull CallActionCallback callback, @NonNull URI remoteUri);
    public native void answerCall(@NonNull CallActionCallback callback, @NonNull URI remoteUri, @NonNull CallDefinitions.AnswerCallType answerCallType);
    /**
     * Defaults the answer type to ANSWER_CALLTYPE_DEFAULT.
     */
    public void answerCall(@NonNull CallActionCallback callback, @NonNull URI remoteUri) { answerCall(callback, remoteUri, CallDefinitions.AnswerCallType.ANSWER_CALLTYPE_DEFAULT); }
    public native void attachCall(@NonNull CallActionCallback callback, @NonNull URI remoteUri);
    public native void cancelModifyCall(@NonNull CallActionCallback callback, @NonNull URI remoteUri);
    public native void dialDTMF(@NonNull CallActionCallback callback, @NonNull URI remoteUri, @NonNull String dialKey);
    public native int getMicVolume(@NonNull URI remoteUri);
    public native int getSpeakerVolume(@NonNull URI remoteUri);
    public native void hangupCall(@NonNull CallActionCallback callback, @NonNull URI remoteUri);
    public native void holdCall(@NonNull CallActionCallback callback, @NonNull URI remoteUri);
    /**
     * The makeCall overloads funnel into the six-argument native one. This form adds an empty
     * device name, the next adds a default-constructed originating URI, and all three shorter
     * forms pass false for emergencyCall. For example makeCall(cb, uri, type) ends as makeCall(cb,
     * uri, new URI(), type, "", false).
     */
    public void makeCall(@NonNull MakeCallCallback callback, @NonNull URI remoteUri, @NonNull CallDefinitions.CallType callType) {
        makeCall(callback, remoteUri, callType, "");
    }
    public void makeCall(@NonNull MakeCallCallback callback, @NonNull URI remoteUri, @NonNull CallDefinitions.CallType callType, @Nullable String deviceName) {
        makeCall(callback, remoteUri, new URI(), callType, deviceName, false);
    }
    public void makeCall(@NonNull MakeCallCallback callback, @NonNull URI remoteUri, @NonNull URI originatingUri, @NonNull CallDefinitions.CallType callType, @Nullable String deviceName) {
        makeCall(callback, remoteUri, originatingUri, callType, deviceName, false);
    }
    /**
     * Only this overload can set emergencyCall to true.
     */
    public native void makeCall(@NonNull MakeCallCallback callback, @NonNull URI remoteUri, @NonNull URI originatingUri, @NonNull CallDefinitions.CallType callType, @Nullable String deviceName, boolean emergencyCall);
    public native void modifyCall(@NonNull CallActionCallback callback, @NonNull URI remoteURI, @NonNull CallDefinitions.ModifyCallType modifyCallType);
    public native void muteRingtone(@NonNull CallActionCallback callback, @NonNull URI remoteUri);
    public native void transferAttendedCall(@NonNull CallActionCallback callback, @NonNull URI attachingTargetUri, @NonNull URI baseTargetUri);
    public native void transferCall(@NonNull CallActionCallback callback, @NonNull URI initialTargetUri, @NonNull URI finalTargetUri);
    /**
     * Delegates with the fixed status code 603; use the three-argument form to send another code.
     */
    public void rejectCall(@NonNull CallActionCallback callback, @NonNull URI remoteUri) {
        rejectCall(callback, remoteUri, 603);
    }
    public native void rejectCall(@NonNull CallActionCallback callback, @NonNull URI remoteUri, int statusCode);
    public native void rejectModifyCall(@NonNull CallActionCallback callback, @NonNull URI remoteUri);
    /**
     * Takes an int flag rather than a boolean, and no callback.
     */
    public native void setCallDisplayed(int isCallDisplayed);
    public native void setMicVolume(@NonNull CallActionCallback callback, @NonNull URI remoteUri, int volumeLevel);
    public native void setSpeakerVolume(@NonNull CallActionCallback callback, @NonNull URI remoteUri, int volumeLevel);
    public native void unholdCall(@NonNull CallActionCallback callback, @NonNull URI remoteUri);
    /**
     * Unlike the other actions, names the call by a pending call ID and a disconnect reason rather
     * than a URI.
     */
    public native void unregisterPreCall(@NonNull CallActionCallback callback, int pendingCallID, Call.DisconnectedStateReason reason);
    /**
     * Reports through a CallChangeEventCallback instead of a CallActionCallback.
     */
    public native void registerPreCall(@NonNull CallChangeEventCallback callback, @NonNull URI remoteUri, boolean isValidIncoming);
}

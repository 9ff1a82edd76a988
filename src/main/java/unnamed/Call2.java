package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Call object which holds information about a {@link com.dortatra.wcl.CallDefinitions.CallType}
 */
public abstract class Call2 extends CallInfo {
    public final int flagB;
    public final int mediaType;
    public final int flagC;

    /**
     * Every instance starts with mediaType 1 and both flags 0. These fields are final, so they
     * never change.
     */
    public Call2() {
        mediaType = 1;
        flagB = 0;
        flagC = 0;
    }

    /**
     * These two markers have no retention annotation, so they keep class retention, unlike
     * CallTypeDef.
     */
    public @interface CallStatusDef {
    }

    public @interface DirectionDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CallTypeDef {
    }

    /**
     * Marks an int that holds a call technology (the call composer's call tech extra).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tech {
    }

    /**
     * The URI associated with the Call
     *
     * @return {@link URI} of the Call
     */
    public abstract URI getUri();

    /**
     * The ID of this call
     *
     * @return ID of the Call
     */
    @NonNull
    public abstract String getCallId();

    /**
     * The call type.
     *
     * @return {@link com.dortatra.wcl.CallDefinitions.CallType} of the Call
     */
    @NonNull
    public abstract CallDefinitions.CallType getCallType();

    /**
     * Method to retrieve the direction of the Call.
     */
    @DirectionDef
    public abstract int getDirection();

    /**
     * @return the status of the call
     */
    @CallStatusDef
    public abstract int getStatus();

    /**
     * @return the call state, the same value as {@link #getStatus()}
     */
    public int getState() {
        return getStatus();
    }

    /**
     * @return true once the call has been answered and is still up: connected (2) or on hold (3)
     */
    public boolean isAnswered() {
        int status = getStatus();
        return status == 2 || status == 3;
    }

    /**
     * Retrieve the {@link Peer} associated with this Call.
     */
    public Peer getPeer() {
        return getContact();
    }

    /**
     * @return the kind of this call wrapper, see {@link #getCallVersion()}
     */
    public int getCallSource() {
        return getCallVersion();
    }

    /**
     * Maps an engine call state to the status values of {@link #getStatus()}: 0 setting up,
     * 1 ringing (incoming), 2 connected, 3 on hold, 4 ended.
     */
    @CallStatusDef
    static int statusOf(Call.State state, boolean incoming, boolean onHold) {
        if (state == null) {
            return 0;
        }
        switch (state) {
            case STATE_DISCONNECTED:
                return 4;
            case STATE_CONNECTED:
                return onHold ? 3 : 2;
            case STATE_RINGING:
                return incoming ? 1 : 0;
            default:
                return 0;
        }
    }

    public abstract boolean isConference();

    public boolean isVideo() {
        return isVideoCall();
    }

    /**
     * @return the call technology, see {@link CallInfo.Technology}
     */
    @Tech
    public int getTech() {
        return getTechnology();
    }

    /**
     * @return the ID of this call, see {@link #getCallId()}
     */
    @NonNull
    public String getId() {
        return getCallId();
    }

    public int getParticipantCount() {
        return getParticipants().size();
    }

    /**
     * @return true for a VoIP call (technology 1)
     */
    public boolean isIpCall() {
        return getTechnology() == 1;
    }

    /**
     * @return true when either side put the call on hold
     */
    public boolean isOnHold() {
        return isLocalHold() || isRemoteHold();
    }

    /**
     * @return true while the call is connected
     */
    public abstract boolean isConnected();

    @NonNull
    public abstract List getParticipants();

    public abstract boolean isRinging();

    public abstract boolean isFailed();

    public abstract boolean isDropped();

    public abstract boolean isDisconnected();

    // status 2 or 3
    public boolean isConnectedOrHeld() {
        // Status 3 also counts in isActiveOrHeld.
        int status = getStatus();
        return status == 2 || status == 3;
    }

    // status 2 or 3
    public boolean isActiveOrHeld() {
        // Status 3 also counts in isConnectedOrHeld.
        int status = getStatus();
        return status == 2 || status == 3;
    }

    /**
     * @return true while this side sends video: a video call that is up and not held locally
     */
    public boolean isLocalVideoEnabled() {
        return isVideoCall() && !isEnded() && !isLocalHold();
    }

    /**
     * @return true while the call records from the device camera (its local video is sent), so
     * nothing else can open the camera meanwhile (the barcode scanner then shows the camera as
     * unavailable)
     */
    public boolean isRecording() {
        return isLocalVideoEnabled();
    }

    /**
     * @return true when this side holds its video back (the hide-video state): a video call on
     * local hold
     */
    public boolean isVideoHidden() {
        return isVideoCall() && isLocalHold();
    }

    /**
     * @return true while video flows in the call: a connected video call whose video is not
     * hidden (the call screen then minimises to a video picture-in-picture)
     */
    public boolean isVideoShared() {
        return isVideoCall() && getStatus() == 2 && !isVideoHidden();
    }

    /**
     * @return true when video can be added to or hidden in this call: a connected single-peer IP
     * call (the hide-video button and the video upgrade follow it)
     */
    public boolean isVideoUpgradeable() {
        return isIpCall() && !isConference() && getStatus() == 2;
    }

    /**
     * The camera a call's video capture starts with (see RendererManager.changeCamera for the
     * switch between 0 and 1): the front camera when the device has one, else camera 0.
     */
    public int getCameraId() {
        int count = android.hardware.Camera.getNumberOfCameras();
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            android.hardware.Camera.getCameraInfo(i, info);
            if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The video request state of the call: 2 while an incoming video upgrade request waits for
     * the user (the call reports direction 2 then, as the ongoing call screen reads it), else 0.
     */
    public int getRequestStatus() {
        return getDirection() == 2 ? 2 : 0;
    }

    /**
     * @return true for a call that needs none of the app's call permissions to be answered: a
     * circuit-switched call (technology 2), whose audio the phone's telephony carries
     */
    public boolean isPermissionExempt() {
        return getTechnology() == 2;
    }

    /**
     * @return true when the app has no call screen of its own to open for this call: a
     * circuit-switched call (technology 2) is shown by the phone's dialer, and its UI handler
     * (CsCallUiHelper) only puts the call head and the CS overlay over it, so a tap on the head
     * opens nothing
     */
    public boolean isChatUnavailable() {
        return getTechnology() == 2;
    }

    /**
     * @return true when answering this call still waits for call permissions the app lacks. The
     * calls the app carries itself (IpCall, WmcConferenceCall) check the microphone, and the camera
     * for video; any other call needs none of the app's permissions.
     */
    public boolean hasPermissionRequest() {
        return false;
    }

    /**
     * @return true if the call was dropped, failed or disconnected
     */
    public boolean isEndedOrDropped() {
        return isDropped() || isFailed() || isDisconnected();
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact same class, so two different subclasses are never equal even with
        // matching values. Equality compares call id, peer, direction and status.
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final Call2 call = (Call2) obj;
        return getCallId().equals(call.getCallId())
                && getPeer().equals(call.getPeer())
                && getDirection() == call.getDirection()
                && getStatus() == call.getStatus();
    }
}

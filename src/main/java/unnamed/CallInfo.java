package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * A call as the call screens see it: an IP call ({@link IpCall}) or a circuit-switched one,
 * wrapping the engine's call.
 */
public abstract class CallInfo {

    /** Direction of a call: 0 outgoing, 1 incoming. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }

    /** Technology of a call: 0 unknown, 1 VoIP, 2 circuit-switched. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Technology {
    }

    /** Marks an int that holds a call state. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /** Marks an int that holds a call type. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallType {
    }

    /** Marks an int that holds the technology a call is placed with. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallTech {
    }

    /**
     * @return true when the call has no audio media
     */
    public abstract boolean isAudioIdle();

    /**
     * @return the current call type
     */
    @NonNull
    public abstract CallDefinitions.CallType getCallType();

    /**
     * @return 1 for an incoming call, 0 for an outgoing one
     */
    @Direction
    public abstract int getDirection();

    /**
     * @return the name shown for the other end of the call
     */
    @NonNull
    public abstract String getDisplayName();

    /**
     * @return the version of this call model
     */
    public abstract int getCallVersion();

    /**
     * @return the participants of the call
     */
    @NonNull
    public abstract List<WmcCallParticipant> getParticipants();

    /**
     * @return the peer on the other end of the call
     */
    public abstract Peer getContact();

    /**
     * @return the call technology, see {@link Technology}
     */
    @Technology
    public abstract int getTechnology();

    /**
     * @return the URI of the other end of the call
     */
    @NonNull
    public abstract URI getUri();

    /**
     * @return true while the call is set up or going on
     */
    public abstract boolean isActive();

    /**
     * @return true once the call is past setting up and ringing
     */
    public abstract boolean isEnded();

    /**
     * @return true when this side put the call on hold
     */
    public abstract boolean isLocalHold();

    /**
     * @return true when the other side put the call on hold
     */
    public abstract boolean isRemoteHold();

    /**
     * @return true for a video call
     */
    public abstract boolean isVideoCall();

    /**
     * @return true for a call placed from this device (outgoing), false for an incoming one
     */
    public boolean isLocal() {
        return getDirection() != 1;
    }
}

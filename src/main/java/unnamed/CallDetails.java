/*
 * A concrete Call2 for a one-to-one call: its version is fixed at 1, it allows at most two
 * participants and it reports no participants.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;

import java.util.Collections;
import java.util.List;

public final class CallDetails extends Call2 {

    @Override
    public boolean isAudio () {
        throw null;
    }

    @Override
    public int getVersion () {
        // A constant, so every instance reports version 1 whatever call it stands for.
        return 1;
    }

    @Override
    public Peer getMediaInfo () {
        throw null;
    }

    @Override
    public int getCallState () {
        throw null;
    }

    @Override
    @NonNull
    public String getDisplayName () {
        throw null;
    }

    @Override
    @NonNull
    public CallDefinitions.CallType getCallType () {
        throw null;
    }

    @Override
    @Nullable
    public URI getServerUri () {
        throw null;
    }

    @Override
    public boolean isVideoEnabled () {
        throw null;
    }

    @Override
    public int getMaxParticipants () {
        // A fixed limit of two, the caller and one peer, set here rather than from any call data.
        return 2;
    }

    @Override
    public boolean isConference () {
        throw null;
    }

    @Override
    public boolean isRecording () {
        throw null;
    }

    @Override
    public boolean isMuted () {
        throw null;
    }

    @Override
    public boolean isIncoming () {
        throw null;
    }

    @Override
    @NonNull
    public List getParticipants () {
        // The list from Collections.emptyList() is immutable, so a caller that tries to add to it
        // gets UnsupportedOperationException and has to build its own list.
        return Collections.emptyList();
    }

    @Override
    public String toString () {
        throw null;
    }
}

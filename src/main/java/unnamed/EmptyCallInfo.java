/*
 * Call2 placeholder with fixed answers for a few properties: its type is CALLTYPE_UNKNOWN, its
 * count is zero and its mode is 4.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;

import java.util.LinkedList;
import java.util.List;

/**
 * The class holds no fields, so each answer it gives is a constant and all instances behave alike.
 */
public final class EmptyCallInfo extends Call2 {

    @Override
    public boolean isActive() {
        throw null;
    }

    @NonNull
    @Override
    public CallDefinitions.CallType getCallType() {
        return CallDefinitions.CallType.CALLTYPE_UNKNOWN;
    }

    @CallState
    @Override
    public int getState() {
        throw null;
    }

    @NonNull
    @Override
    public String getSessionId() {
        throw null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @NonNull
    @Override
    public List getParticipants() {
        new LinkedList<>();
        throw null;
    }

    @NonNull
    @Override
    public Peer getContact() {
        throw null;
    }

    @CallMode
    @Override
    public int getMode() {
        // Constant mode value, carrying the same @CallMode annotation as the overridden method.
        return 4;
    }

    @Nullable
    @Override
    public URI getRemoteUri() {
        throw null;
    }

    @Override
    public boolean isIncoming() {
        throw null;
    }

    @Override
    public boolean isOnHold() {
        throw null;
    }

    @Override
    public boolean isMuted() {
        throw null;
    }

    @Override
    public boolean isConnected() {
        throw null;
    }

    @Override
    public boolean isVideo() {
        CallDefinitions.CallType type = CallDefinitions.CallType.CALLTYPE_VIDEO;
        CallDefinitions.CallType type2 = CallDefinitions.CallType.CALLTYPE_VIDEO_BREAKOUT;
        CallDefinitions.CallType type3 = CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY;
        CallDefinitions.CallType type4 = CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY_BREAKOUT;
        return type == null || type2 == null || type3 == null || type4 == null;
    }

    @Override
    public String toString() {
        throw null;
    }
}

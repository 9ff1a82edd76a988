/*
 * Call participant that wraps a Peer and is ordered by the peer's username.
 */
package unnamed;

import androidx.annotation.NonNull;

public class WmcCallParticipant implements Comparable
{
    @NonNull
    public final Peer peer;

    public WmcCallParticipant(@NonNull final Peer peer)
    {
        this.peer = peer;
    }

    @Override
    public final int compareTo(@NonNull final Object o)
    {
        final WmcCallParticipant wmcCallParticipant = (WmcCallParticipant) o;
        // Integer.compare against 0 reduces the string comparison to -1, 0 or 1. An argument that
        // is not a WmcCallParticipant throws ClassCastException.
        return Integer.compare(peer.username.compareTo(wmcCallParticipant.peer.username), 0);
    }

    @Override
    public String toString()
    {
        return new StringBuilder("WmcCallParticipant{")
                .append("mPeer=").append(peer)
                .append('}').toString();
    }
}

package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

/**
 * One participant of a group conversation as listed to the user: the local user first, the others
 * ordered by their display name.
 */
public final class ParticipantEntry implements Comparable<ParticipantEntry> {

    public enum Role {
        PARTICIPANT_ME,
        PARTICIPANT
    }

    @NonNull
    public final Role role;
    @NonNull
    public final URI uri;
    public final boolean active;
    /** The contact name formatted for this participant. */
    @Nullable
    public String formattedParams;
    /** The name shown and sorted by. */
    @Nullable
    public String displayName;
    public boolean hasContact;

    public ParticipantEntry(@NonNull Role role, @NonNull URI uri, boolean active) {
        this.role = role;
        this.uri = uri;
        this.active = active;
    }

    @Override
    public int compareTo(@NonNull ParticipantEntry other) {
        if (role != other.role) {
            return role.compareTo(other.role);
        }
        if (displayName != null && other.displayName != null) {
            int byName = displayName.compareToIgnoreCase(other.displayName);
            if (byName != 0) {
                return byName;
            }
        } else if (displayName != null || other.displayName != null) {
            // Named participants come before unnamed ones.
            return displayName != null ? -1 : 1;
        }
        return uri.toString().compareTo(other.uri.toString());
    }

    @NonNull
    @Override
    public String toString() {
        return "ParticipantEntry [role=" + role + ", uri=" + uri + ", active=" + active + ", displayName=" + displayName + "]";
    }
}

package unnamed;

import androidx.annotation.NonNull;

import java.util.Collection;

/**
 * toString always reports null type and payload, since this class has no fields.
 */
public abstract class Event {
    @Override
    public final String toString() {
        return "Event{type: null, payload: null}";
    }

    /**
     * The contacts list events without data: its out-of-reach announcement applies or no longer
     * applies, and the selection reached its limit.
     */
    public static final Event EventTouched = new Event() { };
    public static final Event EventUntouched = new Event() { };
    public static final Event MaxSelectionReached = new Event() { };

    /**
     * A picked contact point that can't take the list's RCS-only action.
     */
    public static final class NoCapabilities extends Event {
        @NonNull
        public final ContactPoint contactItem;

        public NoCapabilities(@NonNull ContactPoint contactItem) {
            this.contactItem = contactItem;
        }
    }

    /**
     * The picked group members, to be confirmed without a group subject.
     */
    public static final class MembersMinimumSize extends Event {
        @NonNull
        public final Collection<ContactPoint> contactPoints;

        public MembersMinimumSize(@NonNull Collection<ContactPoint> contactPoints) {
            this.contactPoints = contactPoints;
        }
    }
}

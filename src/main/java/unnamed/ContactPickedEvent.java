package unnamed;

import androidx.annotation.NonNull;

import java.util.HashSet;

/**
 * Posted on the EventBus when participants were picked in a chat composer.
 */
public final class ContactPickedEvent {
    @NonNull
    public final HashSet<ContactPoint> participants;

    public ContactPickedEvent(@NonNull HashSet<ContactPoint> participants) {
        this.participants = participants;
    }
}

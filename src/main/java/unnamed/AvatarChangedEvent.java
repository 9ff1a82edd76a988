package unnamed;

/**
 * A UI event that carries the id of the contact whose avatar changed.
 */
public final class AvatarChangedEvent extends UiEvent {

    public final long contactId;

    public AvatarChangedEvent(long contactId) {
        this.contactId = contactId;
    }
}

package unnamed;

/**
 * A UI event that carries the time of the avatar change in milliseconds.
 */
public final class AvatarChangedEvent extends UiEvent {

    public final long timestampMillis;

    public AvatarChangedEvent(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }
}

package unnamed;

/**
 * toString always reports null type and payload, since this class has no fields.
 */
public final class Event<T> {
    @Override
    public final String toString() {
        return "Event{type: null, payload: null}";
    }
}

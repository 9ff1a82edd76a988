package unnamed;

/**
 * Generic callback whose method takes an Event; T is not used.
 */
public interface ResultCallback15<T> {
    void onResult(Event event);
}

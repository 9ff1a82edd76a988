package unnamed;

/**
 * Marker interface for a callback receiving a result of type {@code R}.
 */
@SdkInternal
public interface ResultCallback8<R> {
}

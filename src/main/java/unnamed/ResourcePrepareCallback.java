package unnamed;

/**
 * A resource that prepares itself once before it is first used, for example by building the
 * drawable it wraps.
 */
public interface ResourcePrepareCallback {

    void run();
}

package unnamed;

/**
 * Holds one LinkCache in a volatile static field, so writes are seen across threads.
 */
public final class ServiceHolder2 {

    public static volatile LinksManager2.LinkCache instance;
}

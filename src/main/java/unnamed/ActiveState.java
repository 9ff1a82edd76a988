package unnamed;

/**
 * Singleton whose text form is "Active"; use INSTANCE.
 */
public final class ActiveState implements Reclaimable {
    @NonNull2
    public static final ActiveState INSTANCE = new ActiveState();

    public ActiveState() {
    }

    @NonNull2
    @Override
    public String toString() {
        return "Active";
    }
}

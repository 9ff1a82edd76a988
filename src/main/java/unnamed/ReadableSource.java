package unnamed;

public interface ReadableSource {
    /**
     * May return null.
     */
    @Nullable2
    RequestHandle<?> createRequest();

    boolean isActive();
}

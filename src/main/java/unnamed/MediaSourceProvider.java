package unnamed;

public interface MediaSourceProvider {
    /**
     * getResult may return null.
     */
    @Nullable2
    SelfAffirmingValue getResult();

    boolean isReady();
}

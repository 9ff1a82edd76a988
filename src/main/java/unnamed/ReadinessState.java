package unnamed;

/**
 * Interface of two boolean state queries, isReady and isActive.
 */
public interface ReadinessState {

    boolean isReady();


    boolean isActive();
}

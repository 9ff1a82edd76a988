package unnamed;

/** A view whose saved state is kept under an id of its own (views may share one view id). */
public interface StateHolder {
    String getStateId();
}

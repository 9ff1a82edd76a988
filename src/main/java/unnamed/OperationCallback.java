package unnamed;

public interface OperationCallback {
    /**
     * Tells the implementer that the operation's dialog was dismissed without an answer.
     */
    void onDismiss();
}

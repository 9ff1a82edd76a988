package unnamed;

/**
 * Told by a {@link BaseTask} (a sticker install, update or uninstall operation) when it starts
 * and when it has finished, so that the queue running the operations can start the next one.
 */
public interface TaskListener {

    void onOperationStarted(BaseTask task);

    void onOperationFinished(BaseTask task);
}

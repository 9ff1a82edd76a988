package unnamed;

/**
 * A store library request being handled by OperationsManager: built from its ConnectionParams,
 * run as a worker task, cancelable, and reported back to the manager as it starts, finishes,
 * fails or is canceled. The manager keeps it in its operations list until then.
 */
public abstract class Operation implements Runnable {

    /**
     * The request this operation performs; its refCount is the retry budget.
     */
    public final ConnectionParams request;

    /**
     * Told when this operation starts, finishes, fails or is canceled.
     */
    public final IOperationsManager operationsManager;

    /**
     * Set by cancel; checked before and after the network call.
     */
    public volatile boolean canceled;

    /**
     * Store API client, handed over by OperationsManager when the operation is created.
     */
    public StoreApi provider;

    protected Operation(ConnectionParams request, IOperationsManager operationsManager) {
        this.request = request;
        this.operationsManager = operationsManager;
    }

    /**
     * Performs the request on the calling thread.
     */
    public abstract void execute();

    public abstract void cancel();

    /**
     * Identifies the request, so equal requests give equal keys.
     */
    public abstract String getKey();

    /**
     * Kind of work, compared by OperationsManager.hasPendingOperation: 1 package metadata, 2
     * thumbnails, 3 and 4 resource or full downloads.
     */
    public abstract int type();

    public int getPriority() {
        return 0;
    }

    /**
     * The package the request is for (null for catalog requests).
     */
    public String targetId() {
        return request.packageId;
    }

    /**
     * Text for the manager's log lines.
     */
    public String describe() {
        return getClass().getSimpleName() + " " + getKey();
    }
}

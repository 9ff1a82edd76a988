package unnamed;

/**
 * Runnable that passes a stored index to {@link ApiClient#runDelayed(int)}.
 */
public final class DelayedCallTask implements Runnable {

    public final ApiClient owner;
    public final int index;

    /**
     * The index is captured at construction and passed unchanged when the task runs.
     */
    public DelayedCallTask(ApiClient owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        owner.runDelayed(index);
    }
}

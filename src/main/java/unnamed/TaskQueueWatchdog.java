/*
 * Delayed task that, when run, logs through the session's logger that queued tasks have waited
 * long.
 */
package unnamed;

public final class TaskQueueWatchdog extends DelayedPostTask {

    /**
     * Holds the MessageSession argument; the ComponentHost argument goes only to the superclass.
     */
    public final MessageSession host2;

    public TaskQueueWatchdog(MessageSession host, ComponentHost host2) {
        super(host2);
        this.host2 = host;
    }

    @Override
    public final void execute() {
        this.host2.getLogger().channel.log("Tasks have been queued for a long time");
    }
}

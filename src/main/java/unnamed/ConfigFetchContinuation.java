package unnamed;

/**
 * A task continuation that ignores its input and returns a completed task holding the value given
 * at construction. When shouldApply is set, which the constructor always does, it first stores a
 * completed task with that value in the owner's cachedTask while holding the owner's lock.
 */
public final class ConfigFetchContinuation implements TaskContinuation {
    public final ConfigStore owner;

    public final boolean shouldApply;

    public final com.google.firebase.remoteconfig.internal.b task;


    public ConfigFetchContinuation(ConfigStore owner, com.google.firebase.remoteconfig.internal.b task) {
        this.owner = owner;
        this.shouldApply = true;
        this.task = task;
    }

    @Override
    public final Task2 then(Object p) {
        ConfigStore owner = this.owner;
        boolean shouldApply = this.shouldApply;
        com.google.firebase.remoteconfig.internal.b task = this.task;
        if (shouldApply) {
            synchronized (owner) {
                owner.cachedTask = Tasks.fromResult(task);
            }
        } else {
            owner.getClass();
        }
        // The incoming result p is ignored, so the next step always receives the value captured at
        // construction.
        return Tasks.fromResult(task);
    }
}

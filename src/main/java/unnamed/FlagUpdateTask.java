/*
 * Runnable that passes the stored boolean to the owner's listener when it runs. The listener field
 * is read at run time, not at construction.
 */
package unnamed;

public final class FlagUpdateTask implements Runnable {

    public final FlagUpdateOwner owner;
    public final boolean enabled;

    public FlagUpdateTask(FlagUpdateOwner owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        owner.listener.onFlagChanged(this.enabled);
    }
}

/*
 * Runs the wrapped action only if enabled was true at construction and the action is non-null;
 * otherwise run does nothing.
 */
package unnamed;

public final class ConditionalRunnable implements Runnable
{
    public final boolean enabled;
    public final Runnable action;
    
    public ConditionalRunnable(final boolean enabled, final Runnable action) {
        this.enabled = enabled;
        this.action = action;
    }
    
    @Override
    public final void run() {
        if (this.enabled && this.action != null) {
            this.action.run();
        }
    }
}

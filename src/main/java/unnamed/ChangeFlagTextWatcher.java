package unnamed;

import android.text.TextWatcher;

/**
 * Text watcher holding a flag that is set through {@link Switchable}.
 */
public abstract class ChangeFlagTextWatcher implements TextWatcher, Switchable {
    /**
     * Set through setEnabled. Subclasses decide what it means.
     */
    public boolean enabled;

    @Override
    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}

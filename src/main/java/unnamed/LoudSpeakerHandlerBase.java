/*
 * Passes every StateController query to a ToolbarListener delegate: state checks become
 * isTypeAllowed, isActive asks the delegate directly, and applyConfig becomes notifyChanged.
 * Subclasses may override only isStateEnabled; the other two are final.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Base implementation of {@link StateController}
 */
public abstract class LoudSpeakerHandlerBase implements StateController {
    public final ToolbarListener delegate;

    public LoudSpeakerHandlerBase ( @NonNull ToolbarListener delegate ) {
        this.delegate = delegate;
    }

    @Override
    public boolean isStateEnabled ( @CallInfo.State int state ) {
        return delegate.isTypeAllowed ( state );
    }

    @Override
    public final boolean isActive () {
        return delegate.isActive ();
    }

    public final void applyConfig ( boolean active, @NonNull SpeakerStateListener speakerStateListener ) {
        delegate.notifyChanged ( active, speakerStateListener );
    }
}

/*
 * Passes each lifecycle event it observes, together with the owner that sent it and the held
 * target, to Lifecycle.a. The constructor accepts only a LifecycleHolder, so the cast back always
 * holds.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleForwarder implements LifecycleEventObserver {

    public final LifecycleOwnerRef target;

    public LifecycleForwarder(LifecycleHolder target) {
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner modifiedLifecycleOwner, Lifecycle.Event event) {
        Lifecycle.a((LifecycleHolder) this.target, modifiedLifecycleOwner, event);
    }
}

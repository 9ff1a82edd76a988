/*
 * Deferred content step for a pager host. execute clears the frame and adds the view returned by
 * the host delegate's onCreateView, called with the stored inflater, parent and arguments.
 * getState always reports 2.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class FrameContentLoader implements LoadableContent {
    public final PagerHost host;
    public final FrameLayout container;
    public final LayoutInflater inflater;
    public final ViewGroup parent;
    public final Bundle arguments;

    public FrameContentLoader(PagerHost host, FrameLayout container, LayoutInflater inflater, ViewGroup parent, Bundle arguments) {
        this.host = host;
        this.container = container;
        this.inflater = inflater;
        this.parent = parent;
        this.arguments = arguments;
    }

    @Override
    public final int getState() {
        return 2;
    }

    @Override
    public final void execute() {
        // Clearing first stops a repeated execute from stacking a second copy of the content in
        // the frame.
        this.container.removeAllViews();
        LifecycleCallbacks callbacks = this.host.delegate;
        Bundle arguments = this.arguments;
        this.container.addView(callbacks.onCreateView(inflater, parent, arguments));
    }
}

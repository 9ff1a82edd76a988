/*
 * Finds a view by id under parent, and requireViewById throws if nothing matches.
 */
package unnamed;

import android.view.View;

public final class ViewFinder {
    public static View findView(int viewId, View parent) {
        return parent.requireViewById(viewId);
    }
}

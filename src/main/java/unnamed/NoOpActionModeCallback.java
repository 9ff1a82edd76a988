package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Returning false from onCreateActionMode aborts the action mode, so no contextual menu appears.
 */
public final class NoOpActionModeCallback implements ActionMode.Callback {

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    }
}

package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * A content observer that raises a shared change flag whenever a change is reported.
 */
public final class SettingsChangeObserver extends ContentObserver {

    /**
     * Constructor for SettingsChangeObserver.
     *
     * @param handler The handler to run {@link #onChange} on, or null if none.
     */
    public SettingsChangeObserver(Handler handler) {
        // A null handler means changes are delivered on an arbitrary thread.
        super(handler);
    }

    /**
     * Called when a content change occurs.
     *
     * @param selfChange    to indicate whether the change is caused by this content observer itself
     *                      (true) or by an outside force (false)
     */
    @Override
    public final void onChange(boolean selfChange) {
        // Only sets a flag; whoever reads it must reset it, and repeated changes collapse into one
        // signal.
        BooleanPatterns.settingsChanged.set(true);
    }
}

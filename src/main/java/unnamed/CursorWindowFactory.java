/*
 * Creates a CursorWindow, taking the size first and the name second.
 */
package unnamed;

import android.database.CursorWindow;

public final class CursorWindowFactory {
    public static CursorWindow create(long j, String str) {
        return new CursorWindow(str, j);
    }
}

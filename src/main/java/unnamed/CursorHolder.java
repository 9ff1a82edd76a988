/*
 * Mutable holder for a Cursor; cursor starts null, and the int constructor argument is ignored.
 */
package unnamed;

import android.database.Cursor;

public final class CursorHolder {
	public Cursor cursor;

	public CursorHolder() {
	}

	public CursorHolder(int ignored) {
	}
}

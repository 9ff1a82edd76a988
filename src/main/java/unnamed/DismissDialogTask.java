/*
 * Runnable that dismisses the holder's dialog only if a dismissal was requested, then clears that
 * flag either way.
 */
package unnamed;

import ui.dialog.helper.DialogHolder;

public final class DismissDialogTask implements Runnable {
	public final DialogHolder dialogHolder;

	public DismissDialogTask(DialogHolder dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	@Override
	public final void run() {
		DialogHolder holder = dialogHolder;
		if (holder.dismissRequested) {
			holder.dialog.dismiss();
		}
		holder.dismissRequested = false;
	}
}

/*
 * Shows the file processing dialog with the callback on the target when the flag is true, and
 * otherwise hides its downloading-remote-resources dialog.
 */
package unnamed;

public final class ConditionalAttachTask implements Runnable {
	public final ViewHost target;
	public final boolean flag;
	public final Refreshable callback;
	
	public ConditionalAttachTask(ViewHost target, boolean flag, Refreshable callback) {
		this.target = target;
		this.flag = flag;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		ViewHost target = this.target;
		
		if (this.flag) {
			FileOperationHelper.showFileProcessingDialog(target, this.callback);
		} else {
			// The callback is not used on this path.
			FileOperationHelper.hideDownloadingRemoteResourcesDialog(target);
		}
	}
}

package unnamed;

import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;

/**
 * Helper runnable that is executed when the user taps a share target
 */
public final class ShareWithActionRunnable implements Runnable {

	/**
	 * The host activity
	 */
	public final ShareWithActionActivity activity;

	/**
	 * The target's id
	 */
	public final long id;

	/**
	 * Flag passed on to the file size check
	 */
	public final boolean flag;

	/**
	 * The listener to be called in case of file sharing problems.
	 */
	public final FileConfirmCallback listener;

	public ShareWithActionRunnable(ShareWithActionActivity activity, long id, boolean flag, ResizeWarningCallback listener) {
		this.activity = activity;
		this.id = id;
		this.flag = flag;
		this.listener = listener;
	}

	/**
	 * Dismisses the activity's loading dialog before the file size check, so the warning dialog is
	 * not left under it.
	 */
	@Override
	public final void run() {

		final ShareWithActionActivity activity = this.activity;

		activity.hideLoadingDialog();

		/*
		 * Perform media files check
		 */
		FileOperationHelper.showFileSizeWarningDialog(activity, id, flag, listener);
	}
}

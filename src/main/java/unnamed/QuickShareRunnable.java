package unnamed;

import android.content.Intent;

/**
 * Runnable that receives a request code & intent and performs the quick share operation.
 */
public final class QuickShareRunnable implements Runnable {

	/**
	 * The host fragment
	 */
	public final BaseChatFragment activity;

	/**
	 * File request code.
	 */
	public final int requestCode;

	/**
	 * File intent.
	 */
	public final Intent intent;

	/**
	 * Create a new quick share operation.
	 *
	 * @param requestCode Request code.
	 * @param activity    Host fragment that will receive the shared file.
	 * @param intent      Intent with the file.
	 */
	public QuickShareRunnable(final int requestCode, BaseChatFragment activity, final Intent intent) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.intent = intent;
	}

	/**
	 * Runs later, so it stops when the fragment is no longer active. In MMS mode a created
	 * attachment ends the work; otherwise the request code picks the share path. With no input
	 * fragment the SIM slot is -1. Camera, audio and sticker shares go on only when
	 * checkCameraPermission returns false; location shares skip that check.
	 */
	@Override
	public final void run() {

		final BaseChatFragment activity = this.activity;

		if (!FragmentUtils.isFragmentAlive(activity)) {
			return;
		}

		final ChatInputFormFragment inputFragment = activity.getInputFragment();
		final int requestCode = this.requestCode;
		final Intent intent = this.intent;

		/*
		 * In MMS mode, try to send the content as an MMS attachment first.
		 */
		if (inputFragment != null
				&& inputFragment.isMms()
				&& ChatUtils.createAttachmentFromIntent(requestCode, intent, new QuickShareListener(activity))) {
			UiLog.debug(activity.logTag, "quickShareActionSend.post", "Sending quickshare as mms attachment");
			return;
		}

		final boolean technologyInUse = activity.currentTech != null && TechUtils.isFileTransferTech(activity.currentTech);
		final int actionId = activity.presenter.techState.ftTech;
		final int simSlot = inputFragment != null ? inputFragment.activeSimSlot : -1;
		switch (requestCode) {
			case 20: {
				if (!activity.checkCameraPermission(technologyInUse)) {
					activity.shareSticker(actionId, simSlot, intent);
				}
				break;
			}

			case 6: {
				if (!activity.checkCameraPermission(technologyInUse)) {
					activity.startFileTransferFromAudio(actionId, simSlot, intent);
				}
				break;
			}

			case 2: {
				if (!activity.checkCameraPermission(technologyInUse)) {
					activity.startFileTransferFromCamera(intent, actionId, simSlot, "");
				}
				break;
			}

			case 14: {
				activity.handleLocationShare(intent, technologyInUse, true);
				break;
			}

			default:
				UiLog.warn(activity.logTag, "quickShareActionSend.post", "request code=" + requestCode + " is not supported as quick share");
				break;
		}
	}
}

package unnamed;

import com.lanretix.android.cmail.BaseActivity;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.BroadcastAPI;

public final class LocationShareCallback implements BroadcastAPI.LocationCallback {

	/**
	 * The parent activity
	 */
	public final BaseActivity activity;

	/**
	 * Flag passed when dismissing the loading; always true
	 */
	public final boolean finishOnSend;

	/**
	 * Constructor.
	 *
	 * @param activity The parent activity.
	 */
	public LocationShareCallback(BaseActivity activity) {
		this.activity = activity;
		finishOnSend = true;
	}

	/**
	 * Opens the broadcast chat for the location's peer, then dismisses the share loading with
	 * finishOnSend, which is always true.
	 */
	@Override
	public final void onLocation(Location location) {
		/*
		 * Open the broadcast chat for the location's peer
		 */
		final IntentCreator intentFactory = TypingNotificationHelper.getSharedInstance();
		final URI peer = location.getPeer();
		final BaseActivity activity = this.activity;
		activity.startActivity(intentFactory.createBroadcastIntent(activity, peer));

		/*
		 * Dismiss the share loading
		 */
		ChatFileTransferUtils.dismissShareWithForwardLoading(activity, finishOnSend);
	}
}

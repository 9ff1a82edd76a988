package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.chats.ChatManager;
import com.dortatra.wcl.api.report.ReportGenericData;

/**
 * Animation listener that, when the animation ends, reports the quick share action and sends it to the
 * fragment's listeners
 *
 * @see BaseQuickShareFragment
 */
public final class QuickShareAnimationListener extends AnimatorListenerAdapter {

	/**
	 * Quick share fragment, used to send the action to its listeners
	 */
	public final BaseQuickShareFragment fragment;

	/**
	 * Intent with extra info about the action
	 */
	public final Intent intent;

	/**
	 * Action id of quick share fragment
	 */
	public final int action;

	/**
	 * Create listener
	 *
	 * @param fragment Quick share fragment, used to send the action to its listeners
	 * @param intent   Intent with extra info about the action
	 * @param action   Action id of quick share fragment
	 */
	public QuickShareAnimationListener(BaseQuickShareFragment fragment, Intent intent, int action) {
		this.fragment = fragment;
		this.intent = intent;
		this.action = action;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// Send report of action triggered by user
		switch (action) {
			// Each case sends a different analytics report; any other action id sends no report
			// but is still passed to the pending listeners below.
			case 20: {
				ReportGenericData reportGenericData = UxReportFactory.shareStickerStart("quick-share",
						-1,
						intent.getParcelableExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BASE_STICKER"));
				AnalyticsManager.getInstance().onReportSubmitted(reportGenericData);
				break;
			}
			case 6: {
				// The duration read from the file is in milliseconds and is divided down to whole
				// seconds, so 2500 ms is reported as 2.
				int duration = TextFormatter.getDuration(intent.getStringExtra(
						"com.lanretix.android.cmail.intent.extra.FILE_URI")) / 1000;
				ReportGenericData reportGenericData = UxReportFactory.makeUxReport("ux-share-audio-start");
				reportGenericData.addPayload("source", "quick-share");
				reportGenericData.addPayload("audio-duration", String.valueOf(duration));
				AnalyticsManager.getInstance().onReportSubmitted(reportGenericData);
				break;
			}
			case 14: {
				// Assumes the chat manager instance is a ChatManagerImpl; the cast throws if it is
				// not.
				ReportGenericData reportGenericData = UxReportFactory.shareLocationStart("quick-share",
						-1,
						intent.getIntExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_TYPE", 0),
						((ChatManagerImpl) ChatManager.getInstance()).getCurrentChatContext());
				AnalyticsManager.getInstance().onReportSubmitted(reportGenericData);
				break;
			}
			case 2: {
				ReportGenericData reportGenericData = UxReportFactory.shareImageStart(
						-1,
						"quick-share",
						"long-press");
				AnalyticsManager.getInstance().onReportSubmitted(reportGenericData);
				break;
			}
		}
		// Send actions to any pending callback
		for (QuickShareResultCallback pendingAction : fragment.pendingActions) {
			// Null entries in the pending list are skipped rather than failing the whole dispatch.
			if (pendingAction != null) {
				UiLog.debug("BaseQuickShareFragment", "sendQuickShareResult", "Send action up to: " + pendingAction);
				pendingAction.onResult(action, intent);
			}
		}
		// Release orientation lock
		AppUtils.unlockOrientation(fragment.getActivity());
	}
}

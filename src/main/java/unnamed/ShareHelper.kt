package unnamed

import com.dortatra.wcl.Location

/**
 * The composer's side of a share it hands to the messaging engine: once a location shared with
 * several recipients went out as a broadcast, the broadcast chat opens in place of the composer,
 * as LocationController's broadcast share does.
 */
class ShareHelper(@JvmField val composer: SingleChatComposerFragment) {

    fun onBroadcastLocationSent(location: Location) {
        UiLog.debug(composer.logTag, "shareLocation.onLocation", "location=$location")
        composer.runOnUiThread(Runnable {
            val activity = composer.activity ?: return@Runnable
            // Skipped when the activity is detached, since starting and finishing it would fail.
            if (FragmentUtils.isActivityAlive(activity)) {
                activity.startActivity(
                    TypingNotificationHelper.getSharedInstance().createBroadcastIntent(activity, location.peer)
                )
                activity.finish()
            }
        })
    }
}

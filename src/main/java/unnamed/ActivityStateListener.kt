package unnamed

import android.app.Activity

/**
 * Hears only the pauses of one activity, the authentication screen named by
 * [authenticationActivityName], so it can act once the user leaves it.
 */
abstract class ActivityStateListener : ActivityListener {

    abstract val authenticationActivityName: String

    override fun getTargetActivityName(): String? = authenticationActivityName

    override fun onActivityResumed(activity: Activity) {
        // Only the pause of the authentication screen matters to these listeners.
    }
}

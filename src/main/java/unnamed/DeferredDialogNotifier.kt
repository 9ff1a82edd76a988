/*
 * Shows a dialog right away when the current activity allows it, or defers it until the next
 * activity resume or a move to the background. showDialog posts to a live activity's UI thread.
 * notifyUser then either submits the dialog task on the main thread, reports the dialog as
 * dismissed, or stores the id and bundle and registers itself as an app-state and activity
 * listener. Whichever of onActivityResumed or onBackgroundState fires first unregisters both
 * listeners, calls onDialogAllowed or onDialogDismissed with the stored values, and clears them.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.appstate.AppStateManager

abstract class DeferredDialogNotifier(@JvmField val tag: String) : ActivityLifecycleAdapter(),
    AppStateListener, ActivityLifecycleListener {
    /**
     * Set only while a deferral is waiting. Both callbacks assert that it is non-null.
     */
    @JvmField
    var pendingDialogId: String? = null
    @JvmField
    var pendingBundle: Bundle? = null

    override fun onForegroundState() {}

    override fun onBackgroundState() {
        UiLog.debug(tag, "onBackgroundState", "App is now in background!")
        with(AppStateManager.getInstance() as AppStateHandler) {
            appStateListeners.remove(this@DeferredDialogNotifier)
            activityListeners.remove(this@DeferredDialogNotifier)
        }
        onDialogDismissed(pendingBundle, pendingDialogId!!)
        pendingDialogId = null
        pendingBundle = null
    }

    abstract fun onDialogDismissed(bundle: Bundle?, dialogId: String)

    abstract fun onDialogAllowed(bundle: Bundle?, dialogId: String)

    fun showDialog(bundle: Bundle?, dialogId: String) {
        val activity = BaseActivity.currentActivity
        if (!FragmentUtils.isActivityAlive(activity)) {
            // Without a live activity, the call takes the non-dialog path, which either dismisses
            // or defers.
            notifyUser(false, dialogId, bundle)
            return
        }
        activity!!.runOnUiThread(MultiTaskRunnable9(this, dialogId, 1, bundle))
    }

    fun notifyUser(isDialog: Boolean, dialogId: String, bundle: Bundle?) {
        if (isDialog) {
            // currentActivity is asserted non-null here, so a call with isDialog true needs a
            // current activity.
            if (!BaseActivity.currentActivity!!.canHandle(dialogId)) {
                UiLog.debug(tag, "notifyUser", "Dialog not allowed! DialogID= $dialogId")
                onDialogDismissed(bundle, dialogId)
                return
            }
            UiLog.debug(tag, "notifyUser", "Showing dialog! DialogID= $dialogId")
            val taskBuilder = WmcTask.TaskBuilder("$tag.notifyUser")
            taskBuilder.setRunnable(DeferredAction6(this, dialogId, 0, bundle))
            taskBuilder.setOnMainThread(true)
            SettingAction.submitTask(taskBuilder)
            return
        } else if ((AppStateManager.getInstance() as AppStateHandler).isOnBackground) {
            UiLog.debug(tag, "notifyUser", "Showing notification! The app is in foreground")
            onDialogDismissed(bundle, dialogId)
            return
        }
        UiLog.debug(
            tag, "notifyUser",
            LogStringAppender.concat("Scheduling dialog=", " | ", dialogId)
                .append(DebugStrings.bundleToString(bundle)).toString()
        )
        // Wait for the next activity resume or for the app going to background
        pendingDialogId = dialogId
        // A second deferral before either callback fires overwrites the stored id and bundle, so
        // only the latest one is delivered.
        pendingBundle = bundle
        (AppStateManager.getInstance() as AppStateHandler).addAppStateListener(this)
        (AppStateManager.getInstance() as AppStateHandler).activityListeners.add(this)
    }

    /**
     * Any activity resume releases the pending dialog, not only the resume of a particular
     * activity.
     */
    override fun onActivityResumed(activity: Activity) {
        val message = "Activity=$activity"
        UiLog.debug(tag, "onActivityResumed", message)
        with(AppStateManager.getInstance() as AppStateHandler) {
            appStateListeners.remove(this@DeferredDialogNotifier)
            activityListeners.remove(this@DeferredDialogNotifier)
        }
        onDialogAllowed(pendingBundle, pendingDialogId!!)
        pendingDialogId = null
        pendingBundle = null
    }
}

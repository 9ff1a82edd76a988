/*
 * Decides whether the app rating dialog may be shown for one activity and shows it if so. run()
 * checks three conditions in order: the caller's flag, whether the activity can handle the dialog
 * id, and whether the activity is still alive. It logs the first check that fails and stops there.
 * It then writes the outcome to the activity's ratingDialogShown field and logs it.
 */
package unnamed;

import com.lanretix.android.cmail.BaseActivity;

/**
 * Shows the application rating dialog when it is allowed for the activity.
 */
public final class AppRatingTask implements Runnable {

  public final BaseActivity activity;
  public final boolean showRatingDialog;

  public AppRatingTask(BaseActivity activity, boolean showRatingDialog) {
    this.activity = activity;
    this.showRatingDialog = showRatingDialog;
  }

  @Override
  public final void run() {
    boolean showDialog;
    BaseActivity activeActivity = BaseActivity.currentActivity;
    // Runs before any check, so it happens even when the dialog ends up not being shown.
    AppRatingUtils.prepare();
    if (!showRatingDialog) {
      UiLog.debug("AppRatingUtils", "shouldShowDialog",
          "Dialog not allowed! dialogId=".concat("com.lanretix.android.cmail.APP_RATING_RATE_ME"));
      showDialog = false;
    } else if (!activity.canHandle("com.lanretix.android.cmail.APP_RATING_RATE_ME")) {
      UiLog.debug("AppRatingUtils", "shouldShowDialog",
          "Dialog not allowed for this activity! dialogId=com.lanretix.android.cmail.APP_RATING_RATE_ME, activity="
              + activity);
      showDialog = false;
    } else if (FragmentUtils.isActivityAlive(activity)) {
      showDialog = true;
    } else {
      UiLog.debug("AppRatingUtils", "shouldShowDialog",
          "Activity not available! dialogId=com.lanretix.android.cmail.APP_RATING_RATE_ME, activity=" + activity);
      showDialog = false;
    }
    if (showDialog) {
      AppRatingDialog.showRatingDialog(activity);
    }
    // Written in every case, so a false result also overwrites an earlier true.
    activity.ratingDialogShown = showDialog;
    LogHelper.debug(activity.ratingDialogShown, new StringBuilder("Showed UI for Application Rating. DialogShown="), activity.logTag, "rateThisApplication.getOutgoingCount.runOnUiThread");
  }
}

/*
 * UI task that, when executed, starts the stored intent from the stored activity with the fixed
 * request code 2, so the activity receives the result under that code. A null intent does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityTask extends UiTask {

  public final Intent intent;
  public final Activity activity;
  public final int requestCode;

  public StartActivityTask(
      Activity activity,
      Intent intent
  ) {
    this.intent = intent;
    this.activity = activity;
    this.requestCode = 2;
  }

  @Override
  public final void execute() {
    if (intent != null) {
      activity.startActivityForResult(intent, requestCode);
    }
  }
}

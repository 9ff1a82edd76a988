package unnamed;

import com.dortatra.wcl.COMLibApp;

/**
 * Reports the user activity state changes to the COMLib core
 */
public final class ConversationStateNotifier implements ActivityLifecycleListener {

  @Override
  public void onCancel() {
    // The event path and state names must match what the core library expects.
    COMLibApp.comLibCoreInstance().invokeAppEvent("/wcl/app/user/stateChanged", "steadyActive");
  }

  @Override
  public void onConfirm() {
    COMLibApp.comLibCoreInstance().invokeAppEvent("/wcl/app/user/stateChanged", "inactive");
  }

}

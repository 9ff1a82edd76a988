/*
 * Exposes the platform speakerphone as a toolbar toggle that is allowed only for call types 1 and
 * 3. Each query and each change is logged.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.sdk.platform.PlatformService;

public final class LoudSpeakerController implements ToolbarListener {
  public LoudSpeakerController() {
  }

  @Override
  public final boolean isTypeAllowed(@Call2.CallTypeDef int type) {
    return type == 1 || type == 3;
  }

  @Override
  public final boolean isActive() {
    boolean isLoudSpeakerOn = PlatformService.getInstance().isSpeakerphoneOn();
    LogHelper.debug(isLoudSpeakerOn, "isSpeakerOn=", "LoudSpeakerVoipImpl", "isLoudSpeakerOn");
    return isLoudSpeakerOn;
  }

  @Override
  public final void notifyChanged(boolean isEnabled, @NonNull SpeakerStateListener callback) {
    UiLog.debug("LoudSpeakerVoipImpl", "setLoudSpeakerOn", "value=" + isEnabled);
    PlatformService.getInstance().setSpeakerphoneOn(isEnabled);
    // The callback gets the state read back from the platform, not the requested value, so it also
    // reports a change the platform did not apply.
    callback.onSpeakerStateChanged(isActive());
  }
}

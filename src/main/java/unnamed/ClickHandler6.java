/*
 * Click listener shared by two screens and chosen by mode. Mode 0 toggles playback of an
 * AudioRecorderFragment's recording; any other mode starts or stops reconfiguration from a
 * ReconfigureActivity. The target must match the mode, or the cast throws.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.reconfigure.ReconfigureActivity;
import com.lanretix.android.cmail.reconfigure.ReconfigureHelper;

public final class ClickHandler6 implements View.OnClickListener {
	public final int mode;
	public final Object target;

	public ClickHandler6(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	public final void onClick(View view) {
		Object mode = this.target;
		switch(this.mode) {
		case 0:
			AudioRecorderFragment tRecorderFragment = (AudioRecorderFragment)mode;
			// With no recording path, the click does nothing.
			if (!TextUtils.isEmpty(tRecorderFragment.recordingPath)) {
				// Slot -2 is the recorder's own entry in the media player. If it is playing, the
				// click pauses it; otherwise any other playing audio is paused before the
				// recording plays.
				if (((MediaManagerImpl) ServiceLocator4.get()).isAudioFileInMediaPlayer(-2) && ((MediaManagerImpl) ServiceLocator4.get()).isAudioFilePlaying()) {
					((MediaManagerImpl) ServiceLocator4.get()).pauseAudio();
				} else {
					if (((MediaManagerImpl) ServiceLocator4.get()).isAudioFilePlaying()) {
						((MediaManagerImpl) ServiceLocator4.get()).pauseAudio();
					}

					((MediaManagerImpl) ServiceLocator4.get()).addListener(tRecorderFragment, tRecorderFragment.recordingPath, -2);
					((MediaManagerImpl) ServiceLocator4.get()).playAudio(-2, tRecorderFragment.recordingPath);
				}
			}
			break;
		default:
			ReconfigureActivity tActivity = (ReconfigureActivity)mode;
			// The button is disabled so repeat taps cannot send a second request, and nothing here
			// enables it again.
			view.setEnabled(false);
			SimCardUtils.reconfigureActiveSimSlotIfNeeded(false);
			if (ReconfigureHelper.isReconfigureNeeded()) {
				UiLog.debug(tActivity.logTag, "setLoginButton.setOnClickListener", "Stop reconfigure!");
				ControlManager.getInstance().stopReconfigure(0);
			} else {
				UiLog.debug(tActivity.logTag, "setLoginButton.setOnClickListener", "Reconfiguring!");
				ControlManager.getInstance().reconfigure(1, true);
			}
		}
	}
}

/*
 * Ends a video recording on the camera fragment by cancelling the recording timer, clearing the
 * start time and resetting the controls on the UI thread, then picking one outcome. If the audio
 * check finds the file too short, the file is deleted and a snackbar shown. A stop made by the
 * user, or any stop while auto-save is off, opens the preview. Otherwise a toast reports the save
 * and a hosting CameraActivity is closed.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.media.camera.CameraActivity;
import com.lanretix.android.cmail.media.camera.CameraVideoFragment;
import com.lanretix.android.cmail.settings.SettingsManager;

public final class CameraStopRunnable implements Runnable {

    public final boolean userInitiated;
    public final CameraVideoFragment cameraFragment;

    public CameraStopRunnable(final CameraVideoFragment cameraFragment, final boolean userInitiated) {
        this.cameraFragment = cameraFragment;
        this.userInitiated = userInitiated;
    }

    @Override
    public final void run() {
        final Handler handler = this.cameraFragment.handler;
        // The handler can be null, so the timer task is removed only when a handler exists.
        if (handler != null) {
            handler.removeCallbacks(this.cameraFragment.timerTask);
        }
        this.cameraFragment.recordStartTime = 0L;
        // The recording controls go back to their idle state, as VideoRecordStarter set them up.
        final CameraVideoFragment fragment = this.cameraFragment;
        fragment.runOnUiThread(() -> {
            fragment.flashIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconCameraRecord));
            if (fragment.timerView != null) {
                fragment.timerView.setVisibility(View.INVISIBLE);
            }
            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.INVISIBLE);
            }
        });
        // This check runs before the auto-save branch, so a too-short file is discarded even when
        // auto-save is on.
        if (AudioFocusHelper.isShortAudio(this.cameraFragment.camera.getFilePath())) {
            this.cameraFragment.deletePhoto();
            // -1 is Snackbar.LENGTH_SHORT.
            Snackbar.make(this.cameraFragment.getView(), R.string.camera_could_not_save_file, -1).show();
            return;
        }
        // The setting is read on every run and decides only stops the user did not make.
        if (this.userInitiated || !((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.autoSaveMedia).booleanValue()) {
            this.cameraFragment.showPreview(false);
            return;
        }
        // 1 is Toast.LENGTH_LONG; on this path no preview is shown.
        Toast.makeText(this.cameraFragment.getContext(), R.string.toast_camera_stopped_recording_saved_into_gallery, 1).show();
        if (this.cameraFragment.getActivity() instanceof CameraActivity) {
            this.cameraFragment.getActivity().finish();
        }
    }
}

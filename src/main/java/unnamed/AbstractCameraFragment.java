/*
 * Base for quick-share screens that host a camera child fragment and receive its camera callbacks.
 * The disconnect, preview-mode and update callbacks do nothing. startCamera reports a connection
 * failure and cancels the quick share. onCameraReady reveals the views only while pressed is set,
 * and pausing removes the camera child fragment before the normal pause runs.
 */
package unnamed;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.media.camera.CameraBase;
import com.lanretix.android.cmail.media.camera.CameraVideoListener;

public abstract class AbstractCameraFragment extends BaseQuickShareFragment implements CameraVideoListener {
    @Override // com.lanretix.android.cmail.media.camera.CameraVideoListener
    public final void onCameraDisconnected() {
    }

    @Override // com.lanretix.android.cmail.media.camera.CameraVideoListener
    public final void setPreviewMode(boolean mode) {
    }

    @Override // com.lanretix.android.cmail.media.camera.CameraVideoListener
    public final void startCamera() {
        // Shows the connection-failure text with duration 0 (Toast.LENGTH_SHORT), then ends the
        // quick share.
        Toast.makeText(getActivity(), R.string.camera_connection_fail, 0).show();
        cancelQuickShare();
    }

    @Override // com.lanretix.android.cmail.media.camera.CameraVideoListener
    public final void onCameraUpdate(CameraBase.CameraFacing facing) {
    }

    @Override // com.lanretix.android.cmail.media.camera.CameraVideoListener
    public final void onCameraReady(CameraBase.CameraFacing facing) {
        // Views are revealed only if pressed is set when the camera becomes ready; otherwise the
        // ready event changes nothing.
        if (this.pressed) {
            revealViews();
            restoreVisibility();
        }
    }

    public final void removeCameraFragment() {
        Fragment findFragmentById = getChildFragmentManager().findFragmentById(R.id.cv_quick_share_camera_fragment);
        // The child fragment manager is used only while this fragment is added, and only if the
        // camera fragment is present in its container.
        if (findFragmentById != null && isAdded()) {
            getChildFragmentManager().beginTransaction().remove(findFragmentById).commit();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        // The camera fragment is removed on every pause, before the base class pauses, so a later
        // resume has no camera child until one is added again.
        removeCameraFragment();
        super.onPause();
    }
}

/*
 * Drives a barcode camera preview: it restores whether camera permission was already requested,
 * binds the preview and splash views, and starts or stops continuous decoding depending on whether
 * the camera is usable. Between onResume and onPause it listens for session registration events
 * and posts UI-thread tasks when the registration state changes. isCameraUsable combines local
 * mode, network connectivity and the last known session state, so onResume refreshes sessionState
 * before that check. startCamera either posts a permission-request task, or installs the decoder
 * factory and queues the camera start or resume runnable.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CameraPreview;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.media.camera.CameraUtils;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Session;
import com.dortatra.wcl.api.SessionAPI;

import java.util.List;

public abstract class BaseBarcodeScannerFragment extends ResultForwardingFragment implements CameraPreview.StateListener, BarcodeCallback, SessionAPI.EventRegistrationCallback {
    /**
     * Survives recreation through the saved-instance bundle. updateCameraState clears it once
     * camera permission is granted.
     */
    public boolean alreadyAskedForPermissions;
    public BarcodeView barcodeView;
    public CameraStartRunnable cameraStartRunnable;
    public RunnableAction permissionRequestListener;
    public TaskRunnable permissionRequestRunnable;
    public ActionRunnable12 permissionRunnable;
    /**
     * When set, the next startCamera posts permissionRunnable instead of cameraStartRunnable, then
     * clears the flag.
     */
    public boolean resumeRequested;
    /**
     * Last seen registration state. onEventRegistration compares against it so that repeated
     * reports of one state are skipped.
     */
    public Session.SessionState sessionState;
    public View splashView;

    @Override
    public final void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        if (bundle != null) {
            this.alreadyAskedForPermissions = bundle.getBoolean("AS_ALREADY_ASKED_FOR_PERMISSIONS", false);
        }
        // Runs after the saved flag is restored, so the splash view's clickability reflects it.
        initViews();
    }

    @Override
    public final void previewSized() {
    }

    @Override // com.dortatra.wcl.api.SessionAPI.EventRegistrationCallback
    public final void onEventRegistration(Session.SessionState sessionState, Session.SessionRegistrationError sessionRegistrationError, int i, int i2) {
        UiLog.debug(this.logTag, "onEventRegistration", "state=" + sessionState + ";error=" + sessionRegistrationError + ";reason_cause=" + i + ";sip_status_code=" + i2);
        // A report of the state already held is ignored, so only transitions post a UI task.
        if (this.sessionState == sessionState) {
            return;
        }
        // States not listed here post nothing, but they are still recorded below.
        switch (sessionState) {
            case REG_STATE_IDLE:
            case REG_STATE_PENDING:
            case REG_STATE_REGISTERING:
                runOnUiThread(new RunnableTask4(this, 1));
                break;
            case REG_STATE_REGISTERED:
                runOnUiThread(new ActionRunnable14(this, 1));
                break;
        }
        this.sessionState = sessionState;
    }

    @Override
    public final void cameraError(Exception exc) {
        UiLog.error(this.logTag, "cameraError", "Message=" + exc.getMessage());
    }

    @Override
    public final void previewStopped() {
    }

    @Override
    public final void cameraClosed() {
        UiLog.debug(this.logTag, "cameraClosed", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(this);
        ActionRunnable12 actionRunnable12 = this.permissionRunnable;
        CameraStartRunnable cameraStartRunnable = this.cameraStartRunnable;
        // Both pending runnables are removed so that neither runs after the preview is paused.
        for (Runnable runnable : new Runnable[]{actionRunnable12, cameraStartRunnable}) {
            this.barcodeView.removeCallbacks(runnable);
        }
        this.barcodeView.pause();
    }

    @Override
    public final void previewStarted() {
        // 8 is View.GONE, so the splash hides as soon as the preview starts. A further task then
        // runs one second later.
        this.splashView.setVisibility(8);
        this.barcodeView.postDelayed(new ActionRunnable10(this, 0), 1000L);
    }

    @Override
    public final void onResume() {
        super.onResume();
        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this);
        // Read directly because registration events were not received while paused, and
        // isCameraUsable below depends on this value.
        this.sessionState = COMLibApp.comLibInstance().apis().session().getSessionState();
        if (isCameraUsable()) {
            startScanner();
        } else {
            stopScanner();
        }
        refreshPermissionState();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("AS_ALREADY_ASKED_FOR_PERMISSIONS", this.alreadyAskedForPermissions);
    }

    public void refreshPermissionState() {
        updateCameraState();
    }

    public final void startContinuousScan() {
        this.barcodeView.decodeContinuous(this);
    }

    public void updateCameraState() {
        // A recording call blocks camera use. The dialog is shown and the permission flag is left
        // untouched.
        if (CallActionHelper.hasRecordingCall()) {
            CameraUtils.showCameraUnavailableDialog(this);
            return;
        }
        // Non-short-circuit AND: the flag survives only while permission is still denied. For
        // example, asked and denied gives true, and asked and granted gives false, which also
        // makes the splash unclickable.
        boolean z = this.alreadyAskedForPermissions & (!PermissionUtils.areAllPermissionsGranted("android.permission.CAMERA"));
        this.alreadyAskedForPermissions = z;
        this.splashView.setClickable(z);
    }

    @Override
    public final void possibleResultPoints(List<ResultPoint> list) {
    }

    public void onPermissionChanged() {
        updateCameraState();
    }

    public final void startCamera() {
        // Permission is missing and has not yet been asked for. The request task and listener are
        // created lazily, once, and the request is posted instead of decoding being started.
        if (!PermissionUtils.areAllPermissionsGranted("android.permission.CAMERA") && !this.alreadyAskedForPermissions) {
            if (this.permissionRequestRunnable == null) {
                this.permissionRequestRunnable = new TaskRunnable(this, 7);
            }
            if (this.permissionRequestListener == null) {
                this.permissionRequestListener = new RunnableAction(this, 2);
            }
            this.barcodeView.post(this.permissionRequestRunnable);
            return;
        }
        this.barcodeView.setDecoderFactory(new MultiCallbackAdapter(this));
        if (isCameraUsable()) {
            startContinuousScan();
        }
        // The normal path posts cameraStartRunnable. A pending resume request instead posts
        // permissionRunnable a single time.
        if (!this.resumeRequested) {
            this.barcodeView.post(this.cameraStartRunnable);
            return;
        }
        this.resumeRequested = false;
        this.barcodeView.post(this.permissionRunnable);
    }

    public final boolean isCameraUsable() {
        boolean localMode = ControlManager.getInstance().localMode;
        // Usable when online and not in local mode, and otherwise only when registered. For
        // example, local mode with state REGISTERING gives false.
        if (!localMode && DeviceUtils.isNetworkConnected()) {
            return true;
        }
        return this.sessionState == Session.SessionState.REG_STATE_REGISTERED;
    }

    public void stopScanner() {
        this.barcodeView.stopDecoding();
    }

    public void startScanner() {
        startContinuousScan();
    }

    public void initViews() {
        // Views are looked up only while the fragment is alive; otherwise the view fields keep
        // their previous values.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return;
        }
        this.barcodeView = (BarcodeView) getView().findViewById(R.id.bc_barcode);
        this.barcodeView.addStateListener(this);
        this.splashView = getView().findViewById(R.id.iv_camera_splash_screen);
        this.splashView.setClickable(this.alreadyAskedForPermissions);
        this.splashView.setOnClickListener(new ClickHandler12(this, 0));
        // Created once here so that onPause removes the very instances that were posted.
        this.cameraStartRunnable = new CameraStartRunnable(this, 0);
        this.permissionRunnable = new ActionRunnable12(this, 1);
    }

    @Override
    public boolean handleDialogAction(@NonNull String str, @NonNull String str2, @NonNull TypedBundle typedBundle) {
        // Only the positive button of the camera-unavailable dialog finishes the activity. Every
        // other action goes to the superclass.
        if (!str.equals("com.lanretix.android.cmail.CAMERA_CANNOT_BE_USED")
                || !"com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(str2)) {
            return super.handleDialogAction(str, str2, typedBundle);
        }
        getActivity().finish();
        return true;
    }
}

/*
 * Camera fragment for scanning a bot QR code. It sets its log tag and hint text, and refreshView
 * starts the camera.
 */
package unnamed;

import androidx.annotation.StringRes;

import com.lanretix.android.cmail.R;

public final class ScanBotQrCodeFragment
        extends ServiceCallbacks {

    public ScanBotQrCodeFragment() {
        super.logTag = "ScanBotQRCodeFragment";
    }

    public void refreshView() {
        startCamera();
    }

    @Override
    @StringRes
    public int getCameraHintResId() {
        return R.string.scan_bot_qr_code_point_camera;
    }
}

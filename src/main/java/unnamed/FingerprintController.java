package unnamed;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * The device's fingerprint sensor as the app lock uses it, and the cancellation signal of the
 * authentication in progress.
 */
public final class FingerprintController {

    /** Null on a device without fingerprint support. */
    public final FingerprintManager fingerprintManager;

    /** Non-null only while an authentication runs. */
    public CancellationSignal cancellationSignal;

    public FingerprintController(Context context) {
        this.fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }
}

package unnamed;

import android.hardware.fingerprint.FingerprintManager;

/**
 * Hands the fingerprint sensor's results to the app lock, as app authentication errors: 1 no match,
 * 2 partial print, 3 dirty sensor, 4 too slow, 5 too fast, 6 locked out, 7 any other error (the
 * codes FingerprintFragment shows).
 */
public final class FingerprintAuthenticationCallback extends FingerprintManager.AuthenticationCallback {

    public final AppPrivacyManagerImpl manager;

    public FingerprintAuthenticationCallback(AppPrivacyManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // The cancel the fingerprint screen makes when it pauses is no error.
        if (manager.fingerprintAuthenticationCancelled) {
            UiLog.debug("FingerprintController", "onAuthenticationError", "Authentication cancelled");
            return;
        }
        UiLog.warn("FingerprintController", "onAuthenticationError", "errorCode=" + errorCode + " " + errString);
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
            manager.onAppAuthenticationError(6);
        } else {
            manager.onAppAuthenticationError(7);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        UiLog.debug("FingerprintController", "onAuthenticationHelp", "helpCode=" + helpCode);
        switch (helpCode) {
            case FingerprintManager.FINGERPRINT_ACQUIRED_PARTIAL:
            case FingerprintManager.FINGERPRINT_ACQUIRED_INSUFFICIENT:
                manager.onAppAuthenticationError(2);
                break;
            case FingerprintManager.FINGERPRINT_ACQUIRED_IMAGER_DIRTY:
                manager.onAppAuthenticationError(3);
                break;
            case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_SLOW:
                manager.onAppAuthenticationError(4);
                break;
            case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_FAST:
                manager.onAppAuthenticationError(5);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAuthenticationFailed() {
        manager.onAppAuthenticationError(1);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        manager.onAppAuthenticationSucceeded();
    }
}

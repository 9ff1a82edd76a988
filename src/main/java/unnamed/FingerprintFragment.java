/*
 * Runs the fingerprint unlock screen. On resume it registers for authentication events with the
 * app privacy manager and creates the shared FingerprintController on first use. It then generates
 * an EC key pair in the Android keystore and starts FingerprintManager authentication with a
 * signature backed by that key. On pause it drops pending handler posts, cancels any running
 * authentication through the controller's CancellationSignal, and unsubscribes. Errors reported to
 * onAuthenticationError switch the text and icon to an error state, and the handler later restores
 * the touch prompt or exits the app.
 */
package unnamed;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.privacy.AppPrivacyManager;
import com.dortatra.wcl.COMLibApp;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FingerprintFragment extends ResultForwardingFragment implements AppAuthenticationListener {

    /**
     * The label and icon are looked up in onActivityCreated and stay null until then.
     * showTouchSensorPrompt and showError both dereference them.
     */
    public TextView infoText;
    public ImageView iconView;
    /**
     * A single Handler carries every delayed action in this fragment, so
     * removeCallbacksAndMessages(null) drops all of them at once.
     */
    public final Handler handler = new Handler();

    public FingerprintFragment() {
        logTag = "FingerprintFragment";
    }

    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fingerprint_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If there is no view, the widgets stay null and no prompt is shown.
        if (getView() != null) {
            infoText = getView().findViewById(R.id.ftv_fingerprint_info);
            iconView = getView().findViewById(R.id.iv_fingerprint_image);
            showTouchSensorPrompt();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the queue keeps a pending prompt restore or app exit from firing after the
        // fragment has paused.
        handler.removeCallbacksAndMessages(null);
        // Stop any fingerprint authentication in progress
        AppPrivacyManagerImpl privacyManager = (AppPrivacyManagerImpl) AppPrivacyManager.getInstance();
        FingerprintController controller = privacyManager.lockCallback;
        if (controller != null) {
            // The flag is set before the signal is cancelled, and onResume clears it again before
            // starting a new attempt.
            privacyManager.fingerprintAuthenticationCancelled = true;
            CancellationSignal signal = controller.cancellationSignal;
            if (signal != null) {
                signal.cancel();
                // Nulling the signal leaves the controller with no running attempt; onResume
                // installs a fresh signal for each attempt.
                controller.cancellationSignal = null;
            }
        }
        ((AppPrivacyManagerImpl)AppPrivacyManager.getInstance()).unsubscribeAppAuthenticationEvents(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPrivacyManagerImpl privacyManager = (AppPrivacyManagerImpl) AppPrivacyManager.getInstance();
        // The listener list is created on first use. A CopyOnWriteArrayList lets listeners be
        // added or removed while another thread iterates it.
        if (privacyManager.authenticationListeners == null) {
            privacyManager.authenticationListeners = new CopyOnWriteArrayList<>();
        }
        // Each resume adds this fragment again, and onPause removes it through
        // unsubscribeAppAuthenticationEvents.
        privacyManager.authenticationListeners.add(this);

        AppPrivacyManagerImpl authManager = (AppPrivacyManagerImpl) AppPrivacyManager.getInstance();
        // The controller is created once and kept on the privacy manager, so later resumes reuse
        // its FingerprintManager.
        if (authManager.lockCallback == null) {
            boolean initialized = WmcApplication.initialized;
            Context context = COMLibApp.getContext();
            authManager.lockCallback = new FingerprintController(context);
        }
        authManager.fingerprintAuthenticationCancelled = false;
        FingerprintController controller = authManager.lockCallback;
        FingerprintAuthenticationCallback callback = new FingerprintAuthenticationCallback(authManager);
        // Without a FingerprintManager, no authentication starts and only an error is logged.
        if (controller.fingerprintManager == null) {
            UiLog.error("FingerprintController", "startFingerprintAuthentication", "Invalid FingerprintManager!");
        } else {
            Signature signature;
            // The signing key requires user authentication, so it backs the fingerprint CryptoObject
            try {
                // Every resume generates a new key pair under the fixed alias
                // fingerprint_key_name, on curve secp256r1 with SHA-256 digests, and requires user
                // authentication before the key can be used.
                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
                keyPairGenerator.initialize(new KeyGenParameterSpec.Builder("fingerprint_key_name", 4).setDigests("SHA-256")
                        .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                        .setUserAuthenticationRequired(true).build());
                keyPairGenerator.generateKeyPair();
                signature = null;
            } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
                UiLog.error("FingerprintController", "generateKeyPair",
                        "Failed to generate a KeyPair! Exception=  " + e.getMessage());
                // If key generation fails, the method returns without starting authentication, and
                // this fragment stays registered as a listener.
                return;
            }
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                Signature signer = Signature.getInstance("SHA256withECDSA");
                // The private key is read back by the same alias. A failure here is only logged,
                // and signature stays null.
                signer.initSign((PrivateKey) keyStore.getKey("fingerprint_key_name", null));
                signature = signer;
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
                UiLog.error("FingerprintController", "getSignature",
                        "Failed to get/initialize a Signature! Exception=  " + e.getMessage());
            }
            // Authentication starts only if a Signature was initialised. The new
            // CancellationSignal is stored on the controller first, so onPause can reach it.
            if (signature != null) {
                controller.cancellationSignal = new CancellationSignal();
                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(signature);
                CancellationSignal cancellationSignal = controller.cancellationSignal;
                controller.fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, callback, null);
            }
        }
    }

    // Fingerprint authentication callback override
    @Override
    public void onAuthenticationError(int helpCode) {
        int res;
        // Each listed code picks a string resource and ends in showError with showToast true. For
        // example, code 3 shows the sensor-is-dirty text, and after 2000 ms the touch prompt
        // returns. Codes 6 and 7 return early after posting their own delayed action.
        switch (helpCode) {
            case 3:
                res = R.string.fingerprint_authentication_help_sensor_is_dirty;
                break;
            case 2:
                res = R.string.fingerprint_authentication_help_cover_the_entire_sensor;
                break;
            case 5:
                res = R.string.fingerprint_authentication_help_too_fast;
                break;
            case 4:
                res = R.string.fingerprint_authentication_help_too_slow;
                break;
            case 6:
                // Locked out because of too many attempts
                handler.postDelayed(() ->
                        ((AppPrivacyManagerImpl)AppPrivacyManager.getInstance()).exitApplication(), 2000);
                showError(R.string.fingerprint_authentication_error_too_many_attempts, false);
                return;
            // Shows the generic error and brings the touch prompt back after 2000 ms. Other
            // pending posts are left in place, since showError is called with false.
            case 7:
                handler.postDelayed(()-> {
                    this.showTouchSensorPrompt();
                }, 2000);
                showError(R.string.fingerprint_authentication_generic_error, false);
                return;
            default:
                // Any other code is logged as a warning and shown as a plain failure message.
                LogHelper.warn(helpCode, "onAuthenticationHelp: Unexpected AppAuthenticationError= ", logTag, "onAuthenticationError");
                res = R.string.fingerprint_authentication_failed;
        }
        showError(res, true);
    }

    @Override
    public void onAuthenticationSucceeded() {

    }

    /**
     * This is where the sensor is ready to accept input.
     */
    public void showTouchSensorPrompt() {
        // Puts the screen in its ready state. The text colour and icon are resolved from theme
        // attributes through AttributeManager.
        infoText.setText(R.string.fingerprint_authentication_touch_sensor_to_unlock);
        infoText.setTextColor(ContextCompat.getColor(getContext(),
                AttributeManager.INSTANCE.getResourceId(R.attr.fingerPrintInitialInformationTextColor)));
        iconView.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.fingerPrintIcon));
    }

    public void showError(@StringRes int error, boolean showToast) {
        // Switches the label and icon to the theme's error colour and error icon.
        infoText.setText(error);
        infoText.setTextColor(ContextCompat.getColor(getContext(),
                AttributeManager.INSTANCE.getResourceId(R.attr.passcodeIndicatorErrorColor)));
        iconView.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.fingerPrintErrorIcon));
        // Pending posts are cleared before the restore is queued, so repeated errors leave only
        // one prompt restore 2000 ms after the latest error.
        if (showToast) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::showTouchSensorPrompt, 2000);
        }
    }
}

/*
 * Lock screen that asks for the app passcode, can offer fingerprint, and then runs a deferred
 * action. On first creation it hosts the passcode fragment and reads a pending intent from the
 * launching intent. Each resume finishes at once if the privacy module is no longer locked.
 * Otherwise it subscribes to lock-state changes, which onPause undoes, and shows the fingerprint
 * sheet when the device supports it. onUnlocked sends the extra's pending intent, or else the
 * static one on PasscodeHelper, only if this app's package created it, then finishes. Back moves
 * the task to the background instead of leaving.
 */
package com.lanretix.android.cmail.privacy.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.privacy.AppPrivacyManager;
import com.dortatra.wcl.COMLibApp;

import unnamed.AppLockStateListener;
import unnamed.AppPasscodeAuthenticationFragment;
import unnamed.AppPrivacyManagerImpl;
import unnamed.DebugStrings;
import unnamed.FingerprintController;
import unnamed.HashUtils;
import unnamed.LogHelper;
import unnamed.OverlayBuilder;
import unnamed.WMCOverlayFragmentSheetType;
import unnamed.OverlaySheet;
import unnamed.PasscodeHelper;
import unnamed.ResultForwardingFragment;
import unnamed.UiLog;

public class AppPasscodeAuthenticationActivity extends BaseActivity implements AppLockStateListener {
    /**
     * Read from the launching intent's extra on every onCreate, including recreation; it is null
     * when the extra is absent.
     */
    public PendingIntent postActionIntent;

    public AppPasscodeAuthenticationActivity() {
        logTag = "AppPasscodeAuthenticationActivity";
    }

    @Override
    public final boolean canHandle(@NonNull String className) {
        // Every dialog is refused on this screen; the class name only goes to the debug log.
        LogHelper.debug("Rejecting dialog '", className, "' due to passcode restrictions", logTag, "isDialogAllowed");
        return false;
    }

    @Override
    public final boolean allowsBackupExternalIntents() {
        return false;
    }

    @Override
    public final boolean isNotPasscodeScreen() {
        return false;
    }

    @Override
    public final boolean allowsExternalIntents() {
        return false;
    }

    @Override
    public final boolean isActivityWhiteListedOnProvisioning() {
        return true;
    }

    @Override
    public final boolean consumesDialogAction(@NonNull String className) {
        // Only the fingerprint overlay's action is consumed, matched by exact string against the
        // id that onResume shows.
        return "com.lanretix.android.cmail.OVERLAY_ID_SHEET_FINGERPRINT".equals(className);
    }

    @Override
    public final boolean needsFreeSpace() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on recreation because the restored fragment is already attached, so the intent
        // reaches the fragment only on first creation.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Intent intent = this.getIntent();

            ResultForwardingFragment fragmentApplicationPasscode = new AppPasscodeAuthenticationFragment();
            fragmentApplicationPasscode.handleNewIntent(intent);

            fragmentTransaction.replace(android.R.id.content, fragmentApplicationPasscode);
            fragmentTransaction.commit();
        }
        // Read outside the saved-state check so the field is filled again after recreation; this
        // class does not keep it in the bundle.
        Intent i = getIntent();
        postActionIntent = i.getParcelableExtra("com.lanretix.android.cmail.intent.extra.EXTRA_POST_ACTION_PENDING_INTENT");
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Pairs with the subscribe in onResume, so the listener is registered only while the
        // activity is in the foreground.
        AppPrivacyManagerImpl privacyModuleImpl = (AppPrivacyManagerImpl) AppPrivacyManager.getInstance();
        privacyModuleImpl.unsubscribeOnAppLockStateChanged(this);

        //Disable transition animations
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();

        //disable animation
        overridePendingTransition(0, 0);

        // If the module no longer reports locked, there is nothing to ask for, so the screen
        // closes without subscribing or showing the fingerprint sheet.
        if (!((AppPrivacyManagerImpl) AppPrivacyManager.getInstance()).locked) {
            finish();
            return;
        } else {
            ((AppPrivacyManagerImpl) AppPrivacyManager.getInstance()).subscribeOnAppLockStateChanged(this);
        }
        AppPrivacyManagerImpl privacyModuleImpl = (AppPrivacyManagerImpl) AppPrivacyManager.getInstance();
        // The fingerprint controller is created once and stored on the module, so later resumes
        // reuse it.
        if (privacyModuleImpl.lockCallback == null) {
            boolean initialized = WmcApplication.initialized;
            Context context = COMLibApp.getContext();
            privacyModuleImpl.lockCallback = new FingerprintController(context);
        }
        // Offer fingerprint authentication only when the device has a sensor and enrolled fingerprints
        FingerprintManager fingerprintManager = privacyModuleImpl.lockCallback.fingerprintManager;
        // A null manager is only logged, and no fingerprint sheet is shown; the passcode fragment
        // stays the only way in.
        if (fingerprintManager == null) {
            UiLog.warn("FingerprintController", "hasFingerprintAuthenticationAvailable", "Invalid FingerprintManager!");
        } else if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
            // The sheet opens expanded on every resume where fingerprints are available. Its
            // overlay id is the one consumesDialogAction accepts.
            OverlayBuilder obj = OverlaySheet.fromOverlayId("com.lanretix.android.cmail.OVERLAY_ID_SHEET_FINGERPRINT");
            obj.setExpanded(true);
            obj.setSheetType(WMCOverlayFragmentSheetType.fromFragmentType("com.lanretix.android.cmail.FINGERPRINT"));
            obj.show(this);
        }
    }

    @Override
    public final void onUnlocked() {
        // The instance field from the launching intent takes priority; the static value on
        // PasscodeHelper is used only when the field is null.
        PendingIntent pendingIntent = postActionIntent;
        if (pendingIntent == null) {
            pendingIntent = PasscodeHelper.pendingIntent;
            if (pendingIntent != null) {
                UiLog.debug(logTag, "getPostActionIntent", "Returning static pending intent!");
            } else {
                pendingIntent = null;
            }
        }
        if (pendingIntent != null) {
            // The static value is cleared before the send is attempted, so it is used at most
            // once, even when the creator check fails or the send throws.
            PasscodeHelper.pendingIntent = null;
            // Only intents created by this app's package are sent; any other is logged with its
            // description and dropped.
            if (!"com.lanretix.android.cmail".equals(pendingIntent.getCreatorPackage())) {
                UiLog.warn(logTag, "processPostAction", "Invalid pendingIntent=" + DebugStrings.pendingIntentToString(pendingIntent));
            } else {
                try {
                    UiLog.debug(logTag, "processPostAction", "Processing pendingIntent=" + DebugStrings.pendingIntentToString(pendingIntent));
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    UiLog.reportAssertException(new RuntimeException("Cancelled pendingIntent=" + DebugStrings.pendingIntentToString(pendingIntent), e));
                }
            }
        }
        // Finishes on every path, whether or not an intent was sent.
        finish();
    }

    @Override
    public final void onBackPressed() {
        // Back never closes the passcode screen; the whole task goes to the background, so the
        // screens beneath it are not shown.
        moveTaskToBack(true);
    }

    @Override
    public final void onAppLockStateChanged() {
    }
}

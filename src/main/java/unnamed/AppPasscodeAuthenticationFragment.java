/*
 * Shows a passcode screen that unlocks the app: a typed passcode is compared with the one saved in
 * preferences, and the outcome is reported through the privacy manager implementation, which this
 * fragment also listens to. authenticateUsingPasscode registers the fragment as a listener before
 * checking anything, while onPause, unregisterListener and an error with code 0 remove it again.
 * onPause also wipes any entered digits so a paused screen keeps no partial input. Biometrics are
 * not offered and the extra action view is hidden.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.privacy.AppPrivacyManager;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AppPasscodeAuthenticationFragment extends BasePasscodeFragment implements AppAuthenticationListener {

    public AppPasscodeAuthenticationFragment() {
        this.logTag = "AppPasscodeAuthenticationFragment";
    }

    @Override
    @StringRes
    public int getTitleStringRes() {
        return R.string.app_passcode_authentication_title;
    }

    @Override
    @StringRes
    public int getWrongPassMessageRes() {
        return R.string.app_passcode_authentication_wrong_pass;
    }

    /**
     * Adds this fragment to the impl's listener list, creating the list on first use, before
     * either result method on the impl runs; the list accepts duplicates, so each call adds one
     * more entry.
     */
    @Override
    public void authenticateUsingPasscode(@NonNull String passcode) {
        PrivacyModule manager = AppPrivacyManager.getInstance();
        if (((AppPrivacyManagerImpl) manager).authenticationListeners == null) {
            ((AppPrivacyManagerImpl) manager).authenticationListeners = new CopyOnWriteArrayList<>();
        }
        ((AppPrivacyManagerImpl) manager).authenticationListeners.add(this);

        // When the app is not locked, or the passcode is null or empty, the method logs and
        // returns without reporting success or failure, and the listener added above stays
        // registered.
        manager = AppPrivacyManager.getInstance();
        AppPrivacyManagerImpl impl = (AppPrivacyManagerImpl) manager;
        boolean locked = impl.locked;
        if (!locked) {
            UiLog.debug("AppPrivacyManagerImpl", "authenticateUsingPasscode", "App is already unlocked!");
            return;
        }

        if (TextUtils.isEmpty(passcode)) {
            UiLog.warn("AppPrivacyManagerImpl", "authenticateUsingPasscode", "Invalid passcode!");
            return;
        }

        PreferencesManager prefDb = PreferencesManager.getDefault();
        // With no saved passcode the lookup yields null, and passcode.equals(null) is false, so
        // any input then takes the error path.
        String savedPass = prefDb.getString("preference_passcode_key", null);
        if (passcode.equals(savedPass)) {
            impl.onAppAuthenticationSucceeded();
        } else {
            // Error code 0 is the code that onAuthenticationError below treats as a wrong
            // passcode.
            impl.onAppAuthenticationError(0);
        }
    }

    @Override
    public boolean shouldUseBiometric() {
        return false;
    }

    @Override
    public void onPasscodeReset() {
        // no-op
    }

    @Override
    public void onActivityCreated(@Nullable Bundle state) {
        super.onActivityCreated(state);
        binding.extraActionView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        PrivacyModule manager = AppPrivacyManager.getInstance();
        ((AppPrivacyManagerImpl) manager).unsubscribeAppAuthenticationEvents(this);

        // Each child of the digit container is deselected before resetDigitViews runs; nothing is
        // done when no digits were entered.
        if (!insertedDigits.isEmpty()) {
            UiLog.debug(logTag, "clearInsertedDigits", "Clearing inserted digits!");
            insertedDigits.clear();
            ViewGroup digitContainer = getDigitContainer();
            int childCount = digitContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                digitContainer.getChildAt(i).setSelected(false);
            }
            resetDigitViews();
        }
        super.onPause();
    }

    @Override
    public void unregisterListener() {
        PrivacyModule manager = AppPrivacyManager.getInstance();
        ((AppPrivacyManagerImpl) manager).unsubscribeAppAuthenticationEvents(this);
    }

    @Override
    public void onAuthenticationError(int errorCode) {
        // Only code 0 counts as a wrong passcode; any other code is logged and the fragment stays
        // subscribed.
        if (errorCode != 0) {
            LogHelper.warn(errorCode, "Unexpected AppAuthenticationError= ", logTag, "onAuthenticationError");
            return;
        }

        // Unsubscribes first, then gives the wrong-passcode feedback: a vibration, the
        // wrongPassEntered flag and the error animation on the digit row.
        PrivacyModule manager = AppPrivacyManager.getInstance();
        ((AppPrivacyManagerImpl) manager).unsubscribeAppAuthenticationEvents(this);

        AppUtils.vibrateNotification();
        wrongPassEntered = true;
        getDigitContainer().startAnimation(errorAnimation);
    }
}

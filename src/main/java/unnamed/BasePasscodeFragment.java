package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lanretix.android.cmail.R;

import java.util.ArrayList;

/**
 * Base of the passcode screens: a keypad, a row of indicators for the digits typed so far and an
 * info text (the title, or the wrong passcode message). When the last digit is typed the passcode
 * goes to onPasscodeEntered; by default it is checked against the app passcode. A wrong passcode
 * vibrates, shakes the indicators and clears the input when the shake ends.
 */
public abstract class BasePasscodeFragment extends ResultForwardingFragment {

    /** Number of digits of a passcode. */
    public static final int PASSCODE_LENGTH = 4;

    /** Position of the delete key in onPositionClicked. */
    public static final int POSITION_DELETE = -1;

    public PasscodeFragmentBinding binding;

    /** Digits typed so far, in order. */
    public ArrayList<Integer> insertedDigits = new ArrayList<>();

    /** The next digit starts a new input. */
    public boolean inputResetPending;

    /** The last passcode was wrong; cleared on the next reset. */
    public boolean wrongPassEntered;

    /** A complete passcode is being handled: the keys wait until the input is cleared. */
    public boolean clearingInputs;

    /** Whether the configuration screen may offer the message preview dialog. No screen turns it off. */
    public boolean previewCheckEnabled = true;

    public boolean animationRunning;

    public boolean viewsLocked;

    /** Shake of the indicators after a wrong passcode. */
    public Animation errorAnimation;

    @StringRes
    public int getTitleRes() {
        return getTitleStringRes();
    }

    @StringRes
    public int getTitleStringRes() {
        return getEnterPasscodeTextRes();
    }

    @StringRes
    public int getEnterPasscodeTextRes() {
        return getConfirmTitleRes();
    }

    @StringRes
    public int getConfirmTitleRes() {
        return R.string.app_passcode_authentication_title;
    }

    @StringRes
    public int getWrongPassMessageRes() {
        return getWrongPasscodeTextRes();
    }

    @StringRes
    public int getWrongPasscodeTextRes() {
        return getWrongPasscodeMessageRes();
    }

    @StringRes
    public int getWrongPasscodeMessageRes() {
        return R.string.app_passcode_authentication_wrong_pass;
    }

    /** Screens that set a passcode ask for it twice. */
    public boolean isConfirmationRequired() {
        return false;
    }

    /** Whether leaving the screen counts as cancelling the passcode entry. */
    public boolean isSkippable() {
        return isConfirmationRequired();
    }

    /** The extra key (fingerprint) is shown only for screens that use biometrics. */
    public boolean shouldUseBiometric() {
        return false;
    }

    public final ActionPrefix getActionPrefix() {
        return new ActionPrefix(binding);
    }

    public final PageHeader getPageHeader() {
        return new PageHeader(binding);
    }

    /** The screen's toolbar, under the name the configuration screen reads. */
    public static final class ActionPrefix {
        public final com.lanretix.android.cmail.components.toolbar.CustomToolbar toolbar;

        ActionPrefix(PasscodeFragmentBinding binding) {
            this.toolbar = binding.toolbar;
        }
    }

    /** The screen's toolbar, under the name the backup screen reads. */
    public static final class PageHeader {
        public final com.lanretix.android.cmail.components.toolbar.CustomToolbar actionBar;

        PageHeader(PasscodeFragmentBinding binding) {
            this.actionBar = binding.toolbar;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PasscodeFragmentBinding.inflate(inflater, container);
        for (int i = 0; i < binding.keyboard.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) binding.keyboard.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View key = row.getChildAt(j);
                Object tag = key.getTag();
                if (tag != null && TextUtils.isDigitsOnly(tag.toString())) {
                    key.setOnClickListener(new PositionClickListener(this, Integer.parseInt(tag.toString())));
                }
            }
        }
        binding.deleteView.setOnClickListener(new PositionClickListener(this, POSITION_DELETE));
        errorAnimation = new TranslateAnimation(0f, 24f, 0f, 0f);
        errorAnimation.setDuration(400L);
        errorAnimation.setInterpolator(new CycleInterpolator(3f));
        errorAnimation.setAnimationListener(new ViewAnimationListener(this));
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        binding.extraActionView.setVisibility(shouldUseBiometric() ? View.VISIBLE : View.GONE);
        setErrorVisible(false);
        refreshInput();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPasscodeViewShown();
    }

    @Override
    public void onPause() {
        cancelTimeout();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        unregisterListener();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntegerArrayList("bundle_key_inserted_digits", insertedDigits);
    }

    public void restoreState(@NonNull Bundle bundle) {
        ArrayList<Integer> digits = bundle.getIntegerArrayList("bundle_key_inserted_digits");
        if (digits != null) {
            insertedDigits = digits;
        }
    }

    @Override
    public boolean handleBackPressed() {
        if (isSkippable()) {
            onPasscodeCancelled();
        }
        return super.handleBackPressed();
    }

    /** Dialog answers reach the screens under this name. */
    @Override
    public boolean handleDialogAction(@NonNull String dialogId, @NonNull String actionId, @NonNull TypedBundle userInput) {
        return handleDialogResult(dialogId, actionId, userInput);
    }

    public boolean handleDialogResult(@NonNull String dialogId, @NonNull String actionId, @NonNull TypedBundle userInput) {
        return super.handleDialogAction(dialogId, actionId, userInput);
    }

    public final boolean isAvailable() {
        return FragmentUtils.isFragmentAlive(this);
    }

    /** Runs on the main thread, only while this fragment is still there. */
    public final void runSafely(@NonNull Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Shows the current state again when the screen comes back. */
    public void onPasscodeViewShown() {
        setErrorVisible(wrongPassEntered);
        refreshInput();
    }

    /** The passcode entry was left without a passcode: stops the pending input timers. */
    public void onPasscodeCancelled() {
        cancelTimeout();
    }

    /** Stops the running shake, so no input reset comes after the screen is paused. */
    public void cancelTimeout() {
        if (getView() != null) {
            getInputView().clearAnimation();
        }
    }

    /** Stops listening to the shake. */
    public void unregisterListener() {
        if (errorAnimation != null) {
            errorAnimation.setAnimationListener(null);
        }
    }

    /** The wrong passcode state ends with the reset of the input. */
    public void onPasscodeReset() {
        wrongPassEntered = false;
    }

    /** Key clicks: a digit, or the delete key. Ignored while the views are locked. */
    public final void onPositionClicked(int position) {
        if (viewsLocked || clearingInputs) {
            return;
        }
        if (position == POSITION_DELETE) {
            if (!insertedDigits.isEmpty()) {
                onDigitRemoved();
            }
            return;
        }
        if (inputResetPending) {
            inputResetPending = false;
            insertedDigits.clear();
        }
        onDigitInserted(position);
    }

    public void onDigitInserted(int digit) {
        if (insertedDigits.isEmpty()) {
            setErrorVisible(false);
        }
        insertedDigits.add(digit);
        refreshInput();
        if (insertedDigits.size() == PASSCODE_LENGTH) {
            StringBuilder passcode = new StringBuilder();
            for (Integer d : insertedDigits) {
                passcode.append(d);
            }
            clearingInputs = true;
            // A check may answer later (the backup file is unlocked in the background): the keypad
            // waits meanwhile. Screens that confirm answer at once.
            if (!isConfirmationRequired()) {
                setLoading(true);
            }
            onPasscodeEntered(passcode.toString());
        }
    }

    public void onDigitRemoved() {
        insertedDigits.remove(insertedDigits.size() - 1);
        refreshInput();
    }

    public void onInputCleared() {
        insertedDigits.clear();
        inputResetPending = false;
        clearingInputs = false;
        refreshInput();
    }

    public void onPasscodeEntered(@NonNull String passcode) {
        authenticateUsingPasscode(passcode);
    }

    /** Checks the passcode against the app passcode. */
    public void authenticateUsingPasscode(@NonNull String passcode) {
        if (passcode.equals(PreferencesManager.getDefault().getString("preference_passcode_key", null))) {
            onAuthenticationSucceeded();
        } else {
            onWrongPasscode();
        }
    }

    public void onAuthenticationSucceeded() {
        UiLog.debug(logTag, "onAuthenticationSucceeded", "");
        unregisterListener();
        setLoading(false);
    }

    public void onWrongPasscode() {
        setLoading(false);
        AppUtils.vibrateNotification();
        wrongPassEntered = true;
        inputResetPending = true;
        if (!animationRunning) {
            getInputView().startAnimation(errorAnimation);
        }
    }

    /** End of the shake: the input is cleared and the wrong passcode message shown. */
    public void onAnimationFinished() {
        setAnimationRunning(false);
        setViewsLocked(false);
        onInputCleared();
        onPasscodeReset();
        setErrorVisible(true);
    }

    public void setAnimationRunning(boolean running) {
        animationRunning = running;
    }

    public void setViewsLocked(boolean locked) {
        viewsLocked = locked;
    }

    public void setKeypadEnabled(boolean enabled) {
        for (int i = 0; i < binding.keyboard.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) binding.keyboard.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                row.getChildAt(j).setEnabled(enabled);
            }
        }
    }

    /** Shows the wrong passcode message instead of the title. */
    public void setErrorVisible(boolean visible) {
        binding.infoText.setText(visible ? getWrongPassMessageRes() : getTitleRes());
    }

    public void setProgressVisible(boolean visible) {
        binding.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Progress shown while the keypad waits. */
    public void setLoading(boolean loading) {
        setProgressVisible(loading);
        setKeypadEnabled(!loading);
    }

    /**
     * With true the indicators all show as filled (a complete passcode held); with false the
     * typed digits are dropped and the indicators emptied.
     */
    public void setSecure(boolean held) {
        if (!held) {
            insertedDigits.clear();
            inputResetPending = false;
        }
        ViewGroup container = getDigitContainer();
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setSelected(held || i < insertedDigits.size());
        }
    }

    /** One indicator selected per typed digit. */
    public void refreshInput() {
        ViewGroup container = getDigitContainer();
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setSelected(i < insertedDigits.size());
        }
    }

    /** Indicators and info text back to the empty input. */
    public void resetDigitViews() {
        wrongPassEntered = false;
        inputResetPending = false;
        refreshInput();
        setErrorVisible(false);
    }

    @NonNull
    public ViewGroup getDigitContainer() {
        return binding.digitContainer;
    }

    @NonNull
    public View getInputView() {
        return binding.digitContainer;
    }
}

/*
 * Drives a two-step entry: the first full passcode is kept in passcode and the keypad is cleared,
 * then the second entry must come within a sixty-second window. A match sets hasPasscodeDefined
 * and stops the timer; a mismatch or an expired window empties passcode, so the next entry counts
 * as a new first step. The window runs on timeoutHandler through setConfirmationTimeout and is
 * recorded in confirmationStartedTime so it can be rebuilt after a pause, and this state goes
 * through the saved instance bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.lanretix.android.cmail.R;

/**
 * Abstract passcode screen that asks for the passcode twice.
 * Once the two inputs match, onPasscodeConfirmed is called.
 */
public abstract class PasscodeBaseActivity extends BasePasscodeFragment
{
    /**
     * Currently defined passcode
     */
    public String passcode;

    /**
     * Flag that indicates if user already defined passcode
     */
    public boolean hasPasscodeDefined;

    /**
     * Flag that indicates if the passcode entered by user should be cleared
     */
    public boolean shouldClearInput = false;

    /**
     * Runnable that is used to clean the Passcode UI
     */
    public final ActionRunnable5 clearInputRunnable = new ActionRunnable5(this, 1);

    /**
     * Handler that will be used to clear the Passcode input in a deferred way
     */
    public final Handler inputHandler = new Handler();

    /**
     * Handler responsible to process passcode reset after a specified timeout duration
     */
    public final Handler timeoutHandler = new Handler();

    /**
     * Time when confirmation step has started, or -1 when not running
     */
    public long confirmationStartedTime = -1L;

    public abstract void updateViews();

    @StringRes
    public abstract int getPasscodeTitleRes();

    public abstract void onPasscodeConfirmed(final String s);

    @Override
    public final void onDestroy() {
        // Both handlers are emptied so no delayed clear or timeout runs after the screen is gone.
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (this.inputHandler != null) {
            this.inputHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Pausing drops pending callbacks but keeps confirmationStartedTime, which onResume uses
        // to rebuild the timer; a dropped input clear is redone there through shouldClearInput.
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (this.inputHandler != null) {
            this.inputHandler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.hasPasscodeDefined && this.confirmationStartedTime != -1L) {
            this.updateViews();
            // Remaining window time; example: a window started 45 s ago gives 15000 ms, which is
            // rescheduled, while one started 70 s ago gives -10000, so the first step is restored.
            final long n = 60000L - (System.currentTimeMillis() - this.confirmationStartedTime);
            if (n <= 0L) {
                this.passcode = "";
                super.insertedDigits.clear();
                this.setKeypadEnabled(true);
                this.setErrorVisible(false);
                this.setProgressVisible(false);
                this.refreshInput();
            }
            else {
                this.setConfirmationTimeout(n, true);
            }
        }
        if (this.shouldClearInput) {
            this.clearInputRunnable.run();
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The last four keys here are the ones restoreState reads back.
        bundle.putIntegerArrayList("bundle_key_inserted_digits", super.insertedDigits);
        bundle.putString("bundle_key_current_passcode", this.passcode);
        bundle.putLong("bundle_key_confirmation_started_time", this.confirmationStartedTime);
        bundle.putBoolean("bundle_key_has_passcode_defined", this.hasPasscodeDefined);
        bundle.putBoolean("bundle_key_should_clear_input", this.shouldClearInput);
    }

    @Override
    @StringRes
    public final int getTitleRes() {
        // A non-empty passcode means the first entry is done, so the confirm title is shown.
        if (!TextUtils.isEmpty(this.passcode)) {
            return R.string.app_passcode_configure_confirm_pass;
        }
        return this.getPasscodeTitleRes();
    }

    @Override
    public final void onDigitRemoved() {
        super.onDigitRemoved();
        // During confirmation every edit cancels and restarts the sixty-second window; cancelling
        // first matters because the start branch of setConfirmationTimeout posts a new timeout
        // without removing an earlier one.
        if (!TextUtils.isEmpty(this.passcode)) {
            this.setConfirmationTimeout(0L, false);
            this.updateViews();
            this.setConfirmationTimeout(60000L, true);
        }
    }

    @Override
    public final void onDigitInserted(final int n) {
        // Same restart as in onDigitRemoved, done here before the base class sees the digit.
        if (!TextUtils.isEmpty(this.passcode)) {
            this.setConfirmationTimeout(0L, false);
            this.updateViews();
            this.setConfirmationTimeout(60000L, true);
        }
        super.onDigitInserted(n);
    }

    @Override
    public final boolean isConfirmationRequired() {
        return true;
    }

    @Override
    public final void onInputCleared() {
        super.onInputCleared();
        this.updateViews();
        // With false this cancels any pending timeout and sets confirmationStartedTime back to -1.
        this.setConfirmationTimeout(60000L, false);
    }

    @Override
    public final void onPasscodeEntered(@NonNull final String passcode) {
        // First entry: it is stored, the keypad is cleared after 200 ms and the window starts;
        // shouldClearInput lets onResume redo the clear if a pause drops the delayed post.
        if (TextUtils.isEmpty(this.passcode)) {
            this.passcode = passcode;
            super.inputResetPending = true;
            this.shouldClearInput = true;
            this.inputHandler.postDelayed(this.clearInputRunnable, 200L);
            this.updateViews();
            this.setConfirmationTimeout(60000L, true);
        }
        else if (TextUtils.equals(this.passcode, passcode)) {
            this.hasPasscodeDefined = true;
            this.updateViews();
            this.setConfirmationTimeout(60000L, false);
            this.onPasscodeConfirmed(passcode);
        }
        else {
            // Mismatch: emptying passcode makes the next full entry count as a new first entry.
            this.passcode = "";
            AppUtils.vibrateNotification();
            super.inputResetPending = true;
            this.getInputView().startAnimation(super.errorAnimation);
        }
    }

    @Override
    public final void restoreState(@NonNull final Bundle bundle) {
        super.restoreState(bundle);
        this.passcode = bundle.getString("bundle_key_current_passcode");
        this.shouldClearInput = bundle.getBoolean("bundle_key_should_clear_input");
        this.confirmationStartedTime = bundle.getLong("bundle_key_confirmation_started_time");
        this.hasPasscodeDefined = bundle.getBoolean("bundle_key_has_passcode_defined");
    }

    /**
     * The confirmation window ran out: the screen goes back to the first entry, as onResume does
     * for a window that expired while paused.
     */
    public final void onConfirmationTimeout() {
        this.confirmationStartedTime = -1L;
        this.passcode = "";
        super.insertedDigits.clear();
        this.setKeypadEnabled(true);
        this.setErrorVisible(false);
        this.setProgressVisible(false);
        this.refreshInput();
        this.updateViews();
    }

    /**
     * n is the delay in ms and b chooses start or cancel; starting is refused once a passcode is
     * defined, and cancelling also resets confirmationStartedTime to -1.
     */
    public final void setConfirmationTimeout(final long n, final boolean b) {
        if (b && !this.hasPasscodeDefined) {
            this.confirmationStartedTime = System.currentTimeMillis();
            this.timeoutHandler.postDelayed(this::onConfirmationTimeout, n);
        }
        else {
            this.confirmationStartedTime = -1L;
            this.timeoutHandler.removeCallbacksAndMessages(null);
        }
    }
}

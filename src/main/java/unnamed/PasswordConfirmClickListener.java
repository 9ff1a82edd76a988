/*
 * Validates the password typed into the shared input field when the dialog's confirm button is
 * pressed. Valid input is reported and stored and the dialog closes. Invalid input leaves the
 * dialog open and schedules feedback on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.regex.Pattern;

import app.password.dialog.PasswordInputDialog;

public final class PasswordConfirmClickListener implements View.OnClickListener {
    public final DialogShowListener showListener;

    public PasswordConfirmClickListener(DialogShowListener dialogShowListener) {
        this.showListener = dialogShowListener;
    }

    @Override
    public final void onClick(View view) {
        boolean isValid;
        String input = PasswordInputDialog.inputField.getText().toString();
        DialogShowListener dialogShowListener = this.showListener;
        PasswordInputDialog passwordDialog = dialogShowListener.dialogShower.passwordDialog;
        int i = passwordDialog.inputType;
        // Input must be non-empty, with a length between minLength and maxLength inclusive. With
        // 4..8, for example, "123" fails here before any pattern check.
        if (!input.equals("") && input.length() >= passwordDialog.minLength && input.length() <= passwordDialog.maxLength) {
            if (i != 0 && i != 1 && i != 2) {
                // Types 0, 1 and 2 accept digits only, and type 3 accepts uppercase ASCII letters
                // and digits, so "AB12" passes for 3 but "ab12" does not. Any other type accepts
                // any text that met the length rule.
                isValid = i != 3 || (!input.isEmpty() && Pattern.compile("^[A-Z0-9]+$").matcher(input).matches());
            } else {
                isValid = !input.isEmpty() && Pattern.compile("^[0-9]+$").matcher(input).matches();
            }
        } else {
            isValid = false;
        }
        PasswordDialogShower passwordDialogShower = dialogShowListener.dialogShower;
        if (isValid) {
            PasswordInputDialog owner = passwordDialogShower.passwordDialog;
            // The listener runs before the field is assigned, so it must use its argument rather
            // than read password or confirmPassword. Mode 1 fills confirmPassword; every other
            // mode fills password.
            owner.listener.passwordInputPositiveButton(input);
            if (passwordDialogShower.inputMode == 1) {
                owner.confirmPassword = input;
            } else {
                owner.password = input;
            }
            passwordDialogShower.passwordDialog.alertDialog.dismiss();
            return;
        }
        PasswordInputDialog owner = passwordDialogShower.passwordDialog;
        owner.getClass();
        // Both feedback tasks go to the main looper, so they run after this handler returns, in
        // the order posted.
        new Handler(Looper.getMainLooper()).post(new ReviewInputTitleTask(owner));
        passwordDialogShower.passwordDialog.getClass();
        new Handler(Looper.getMainLooper()).post(new InvalidInputTask());
    }
}

// Stand-in for the password handler of the JPKI card reader UI kit (jpki.card.ui, not served): the
// PIN and card-number entry state that the app's card reading flow keeps between reads (the values
// entered and the request they were entered for, the dialog kind and input length), and the
// password dialog that it shows and closes.
package jpki.card.ui;

import android.app.Activity;

import app.password.dialog.PasswordInputDialog;
import unnamed.CardReaderCallbacks;
import unnamed.PasswordDialogShower;

public class PasswordHandler {

    public String cachedPin;
    public String cachedMyNumber;
    public String pinRequestType;
    public String myNumberRequestType;
    public Activity activity;
    public CardReaderCallbacks callbacks;
    public int dialogType;
    public int inputLength;
    public int retryCount;
    public PasswordInputDialog passwordDialog;

    /** The dialog kind for an input kind (0 the PIN, 1 the card number); every request type asks in that kind's form. */
    public int resolveDialogType(int inputKind, String requestType) {
        return inputKind;
    }

    /** Shows the password dialog of this kind on the activity's UI thread. */
    public void showDialog(int type) {
        PasswordInputDialog dialog = new PasswordInputDialog();
        dialog.context = activity;
        dialog.listener = callbacks;
        dialog.inputType = type;
        dialog.minLength = inputLength;
        dialog.maxLength = inputLength;
        passwordDialog = dialog;
        activity.runOnUiThread(new PasswordDialogShower(dialog, type));
    }

    /** Closes the password dialog if one is showing. */
    public void closePasswordDialog() {
        PasswordInputDialog dialog = passwordDialog;
        if (dialog != null && dialog.alertDialog != null) {
            activity.runOnUiThread(dialog.alertDialog::dismiss);
        }
        passwordDialog = null;
    }
}

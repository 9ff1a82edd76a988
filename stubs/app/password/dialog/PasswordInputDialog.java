// Stand-in for the password input dialog of the JPKI card reader UI kit (app.password.dialog, not
// served): the state of the PIN / number entry dialog that the app builds and checks in its own
// tasks (input kind and length limits, the entered values, the callbacks its buttons report to),
// and the set-up of its input field for that input kind.
package app.password.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.CardReaderCallbacks;

public class PasswordInputDialog {

    /** Input kinds 0 to 2 take digits only; kind 3 takes upper-case letters and digits. */
    private static final int ALPHANUMERIC_INPUT = 3;

    public static EditText inputField;

    public Context context;
    public TextView titleView;
    public AlertDialog alertDialog;
    public int inputType;
    public int minLength;
    public int maxLength;
    public CardReaderCallbacks listener;
    public String password;
    public String confirmPassword;

    /**
     * Hides what is typed, offers the keyboard that the input kind takes and stops the input at
     * the maximum length.
     */
    public void setupInputField(EditText field) {
        if (inputType == ALPHANUMERIC_INPUT) {
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            field.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(maxLength)});
        } else {
            field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.password.dialog.PasswordInputDialog;

/** The JPKI card reader's password entry: the dialog takes only input of the kind and length asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordEntryDialogTest {

    private final StringBuilder entered = new StringBuilder();
    private PasswordInputDialog dialog;

    @Before
    public void showDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new PasswordInputDialog();
        dialog.context = activity;
        dialog.listener = new CardReaderCallbacks() {
            @Override public void cardReaderStart() { }
            @Override public void cardReaderReady() { }
            @Override public void passwordInputPositiveButton(String password) { entered.append(password); }
        };
    }

    private void enter(int inputType, int minLength, int maxLength, String text) {
        dialog.inputType = inputType;
        dialog.minLength = minLength;
        dialog.maxLength = maxLength;
        new PasswordDialogShower(dialog, 0).run();
        ShadowLooper.idleMainLooper();
        PasswordInputDialog.inputField.setText(text);
        dialog.alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void validPinIsHandedOnAndClosesTheDialog() {
        enter(0, 4, 4, "1234");
        assertEquals("1234", entered.toString());
        assertEquals("1234", dialog.password);
        assertFalse(dialog.alertDialog.isShowing());
    }

    @Test
    public void pinOfWrongLengthOrWithLettersIsRefusedAndCleared() {
        enter(0, 4, 4, "123");
        assertEquals("", entered.toString());
        assertTrue(dialog.alertDialog.isShowing());
        assertEquals("", PasswordInputDialog.inputField.getText().toString());

        enter(1, 4, 16, "12a4");
        assertEquals("", entered.toString());
        assertNull(dialog.password);
    }

    @Test
    public void alphanumericKindTakesCapitalsAndDigits() {
        enter(3, 6, 16, "AB12CD");
        assertEquals("AB12CD", entered.toString());
    }
}

package unnamed;

import app.password.dialog.PasswordInputDialog;

/**
 * Clears the password field after an invalid entry, so that the next try starts empty.
 */
public final class InvalidInputTask implements Runnable {

    @Override
    public final void run() {
        PasswordInputDialog.inputField.setText("");
    }
}

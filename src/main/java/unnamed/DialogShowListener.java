/*
 * Hooks password validation onto the dialog's negative button (-2) once it is shown and the button
 * exists. A listener set directly on the button does not auto-dismiss, so invalid input leaves the
 * dialog open.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final PasswordDialogShower dialogShower;

    public DialogShowListener(PasswordDialogShower passwordDialogShower) {
        this.dialogShower = passwordDialogShower;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.dialogShower.passwordDialog.alertDialog.getButton(-2).setOnClickListener(new PasswordConfirmClickListener(this));
    }
}

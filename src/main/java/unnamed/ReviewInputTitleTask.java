/*
 * Sets a fixed message as the text of the dialog's title view and installs that view as the
 * dialog's custom title.
 */
package unnamed;

import app.password.dialog.PasswordInputDialog;

public final class ReviewInputTitleTask implements Runnable {
    public final PasswordInputDialog dialogHolder;

    public ReviewInputTitleTask(PasswordInputDialog dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void run() {
        PasswordInputDialog dialogHolder = this.dialogHolder;
        dialogHolder.titleView.setText("\u5165\u529b\u5185\u5bb9\u3092\u898b\u76f4\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
        // Runs after the text is set, so the installed title view already carries the new message.
        dialogHolder.alertDialog.setCustomTitle(dialogHolder.titleView);
    }
}

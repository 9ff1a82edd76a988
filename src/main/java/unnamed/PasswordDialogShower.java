/*
 * Builds and shows a non-cancelable password dialog for PasswordInputDialog: a red bold title, a
 * single-line field kept in PasswordInputDialog's static inputField, and two buttons. The
 * positive-slot button reports cancellation to the owner's listener. The negative-slot button gets
 * its handler only after showing, through DialogShowListener, so validation can keep the dialog
 * open. inputMode is carried along for that handler, which uses it to pick the field that receives
 * accepted text.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.password.dialog.PasswordInputDialog;

public final class PasswordDialogShower implements Runnable {
    public final PasswordInputDialog passwordDialog;
    public final int inputMode;

    public PasswordDialogShower(PasswordInputDialog passwordDialog, int inputMode) {
        this.passwordDialog = passwordDialog;
        this.inputMode = inputMode;
    }

    @Override
    public final void run() {
        PasswordInputDialog owner = this.passwordDialog;
        owner.titleView = new TextView(owner.context);
        owner.titleView.setText(" ");
        owner.titleView.setTextSize(18.0f);
        owner.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // -65536 is the ARGB int 0xFFFF0000, opaque red.
        owner.titleView.setTextColor(-65536);
        owner.titleView.setPadding(50, 20, 50, 20);
        // The field is static, so each new dialog replaces the one the confirm handler reads at
        // click time.
        PasswordInputDialog.inputField = new EditText(owner.context);
        PasswordInputDialog.inputField.setSingleLine(true);
        PasswordInputDialog.inputField.setHint("");
        PasswordInputDialog.inputField.setPadding(50, 0, 50, 0);
        PasswordInputDialog.inputField.requestFocus();
        owner.setupInputField(PasswordInputDialog.inputField);
        PasswordInputDialog.inputField.setText("");
        // The inner FrameLayout carries the margin params and the outer one hosts it, since
        // margins apply only to a view inside a parent layout.
        FrameLayout frameLayout = new FrameLayout(owner.context);
        frameLayout.addView(PasswordInputDialog.inputField);
        ViewGroup.MarginLayoutParams marginLayoutParams = new FrameLayout.LayoutParams(-1, -2);
        marginLayoutParams.setMargins(50, 0, 50, 0);
        frameLayout.setLayoutParams(marginLayoutParams);
        FrameLayout frameLayout2 = new FrameLayout(owner.context);
        frameLayout2.addView(frameLayout);
        // The positive slot calls the negative callback of the owner's listener; the negative slot
        // gets no listener here and is wired up in DialogShowListener.
        AlertDialog create = new AlertDialog.Builder(owner.context).setCustomTitle(owner.titleView).setMessage("").setView(frameLayout2).setPositiveButton("キャンセル", new DialogInterface.OnClickListener() {
            @Override
            @RequiresApi(api = 19)
            public final void onClick(DialogInterface dialogInterface, int i) {
                PasswordDialogShower.this.passwordDialog.listener.passwordInputNegativeButton();
            }
        }).setNegativeButton("次へ", (DialogInterface.OnClickListener) null).setCancelable(false).create();
        owner.alertDialog = create;
        // The show listener is set before show() so it fires for this showing and can rewire the
        // negative button.
        create.setOnShowListener(new DialogShowListener(this));
        owner.alertDialog.show();
        Dialog alertDialog = owner.alertDialog;
        // Multiplying by 1.0 keeps the full screen width; the window attributes are changed after
        // show().
        int i = (int) (owner.context.getResources().getDisplayMetrics().widthPixels * 1.0f);
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        attributes.width = i;
        alertDialog.getWindow().setAttributes(attributes);
        // Mode 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, which asks for the soft keyboard to appear
        // with the dialog.
        owner.alertDialog.getWindow().setSoftInputMode(5);
    }
}

/*
 * Shows the card reader prompt's progress dialog with the first title and message, a spinner, and
 * a negative button wired to the prompt callback, then records the dialog on the prompt.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.ProgressBar;

import card.reader.ui.CardReaderPrompt;

public final class ProgressDialogTask implements Runnable {
    public final CardReaderPrompt host;

    public ProgressDialogTask(CardReaderPrompt prompt) {
        this.host = prompt;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CardReaderPrompt prompt = this.host;
        ProgressBar progressBar = new ProgressBar(prompt.context);
        progressBar.setPadding(0, 0, 0, 0);
        // setCancelable(false) means back presses and outside taps do not dismiss it; the negative
        // button is its only button.
        prompt.dialog = new AlertDialog.Builder(prompt.context).setTitle(prompt.titles[0]).setMessage(prompt.messages[0]).setView(progressBar).setNegativeButton(prompt.negativeButtonText, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                ProgressDialogTask.this.host.callback.cardReaderNegativeButton();
            }
        }).setCancelable(false).show();
        Dialog dialog = prompt.dialog;
        // The window is widened to 80% of the screen width after show(); for example, 1080 pixels
        // gives 864.
        int i = (int) (prompt.context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = i;
        dialog.getWindow().setAttributes(attributes);
        prompt.dialogShowing = true;
    }
}

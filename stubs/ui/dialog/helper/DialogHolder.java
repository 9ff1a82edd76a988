// Stand-in for the dialog holder of the JPKI card reader UI kit (ui.dialog.helper, not served): a
// shown dialog and whether it has been asked to close.
package ui.dialog.helper;

import android.app.Dialog;

public class DialogHolder {

    public Dialog dialog;
    public boolean dismissRequested;
}

// Stand-in for the step dialog of the JPKI card reader UI kit (app.ui.dialog, not served): a shown
// dialog whose title and message move through the given steps.
package app.ui.dialog;

import android.app.AlertDialog;

public class StepDialog {

    public AlertDialog dialog;
    public String[] titles;
    public String[] messages;
}

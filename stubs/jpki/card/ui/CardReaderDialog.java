// Stand-in for the card reader dialog of the JPKI card reader UI kit (jpki.card.ui, not served):
// the state of the "hold the card to the reader" dialog that the app's card reading flow shows
// through its own tasks: the step titles and messages, the cancel label, the activity it is shown
// in, the callbacks its buttons report to, the dialog once shown and whether it is showing.
package jpki.card.ui;

import android.app.Activity;
import android.app.AlertDialog;

import unnamed.CardReaderCallbacks;

public class CardReaderDialog {

    public String[] titles;
    public String[] messages;
    public String cancelLabel;
    public Activity activity;
    public CardReaderCallbacks callbacks;
    public AlertDialog dialog;
    public boolean showing;
}

// Stand-in for the card reader prompt of the JPKI card reader UI kit (card.reader.ui, not served):
// the state of the progress dialog shown while a card is read: the step titles and messages, the
// negative button label and the callbacks it reports to, the dialog once shown and whether it is
// showing.
package card.reader.ui;

import android.app.AlertDialog;
import android.content.Context;

import unnamed.CardReaderCallbacks;

public class CardReaderPrompt {

    public Context context;
    public String[] titles;
    public String[] messages;
    public String negativeButtonText;
    public CardReaderCallbacks callback;
    public AlertDialog dialog;
    public boolean dialogShowing;
}

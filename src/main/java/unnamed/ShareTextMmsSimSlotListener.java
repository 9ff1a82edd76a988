/*
 * Listener that runs after a SIM slot choice for sharing text by MMS. On a selection it sends the
 * stored text as a composed MMS to the single stored recipient through FileTransferManager, and
 * the outcome goes back to the share activity. On cancel it only logs.
 */
package unnamed;

import com.lanretix.android.cmail.filetransfer.FileTransferManager;
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;
import com.dortatra.wcl.URI;

import java.util.ArrayList;

/**
 * Sends the shared text as an MMS from the SIM slot the user picks; the Object fields are cast to
 * match.
 */
public final class ShareTextMmsSimSlotListener implements ActionListener
{
    public ShareTextMmsSimSlotListener(ShareWithActionActivity target, URI source, String payload)
    {
        this.owner = target;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public void onStateChanged(int simSlotId)
    {
        FileTransferManagerInstance inst = FileTransferManager.getInstance();

        // A new listener per send ties the MMS outcome to the activity that started this share.
        ShareWithMultipleMmsListener listener   = new ShareWithMultipleMmsListener((ShareWithActionActivity) this.owner);

        // The recipient list holds only the stored source URI, and the chosen slot is passed as
        // the last argument.
        ArrayList<URI> to = ListUtils2.<URI>listOf((URI) this.source);
        inst.sendComposedMmsFile(listener, 1, to, null, (String) this.payload, null, simSlotId);
    }

    @Override
    public void onFinished()
    {
        UiLog.debug(((ShareWithActionActivity) this.owner).logTag, "shareMultipleTextMessages.onSimSlotIdSelectionCanceled", "Sim slot selection canceled");
    }

    /**
     * These fields are typed Object and cast where they are used. The constructor fills them with
     * a URI, a String and the activity, which matches those casts.
     */
    public final Object source;

    public final Object payload;

    public final Object owner;

}

package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;

import java.util.List;

/**
 * Continues an MMS send once the phone number for a SIM slot has been looked up, holding the
 * message parts until then. On success it turns the slot's number into a URI and hands the
 * composed file to FileSender; otherwise it tells the callback to hide.
 */
public final class MsisdnSubmitCallback implements SimCardUtils.MsisdnCallback {

    public final FileSender sender;

    public final int slot;

    public final ResultAttachment callback;

    public final String subject;

    public final String text;

    public final List recipients;

    public final int mode;

    public final List extras;

    public MsisdnSubmitCallback(FileSender sender, int slot, ResultAttachment callback, String subject, String text, List recipients, int mode, List extras) {
        this.sender = sender;
        this.slot = slot;
        this.callback = callback;
        this.subject = subject;
        this.text = text;
        this.recipients = recipients;
        this.mode = mode;
        this.extras = extras;
    }

    @Override
    public final void onResult(boolean z) {
        FileSender sender = this.sender;
        ResultAttachment callback = this.callback;
        // A failed lookup stops here with onVisibleChanged(false), and nothing is sent.
        if (!z) {
            callback.onVisibleChanged(false);
            return;
        }
        URI uri = UriUtils.makeURI(SimCardUtils.getMsisdnForSlot(this.slot), false, false);
        // A number that cannot be made into a URI shows a short toast with the invalid-number
        // warning, then hides the same way a failed lookup does.
        if (uri == null) {
            boolean debuggable = WmcApplication.debuggable;
            Context context = COMLibApp.getContext();
            Toast.makeText(context, context.getString(R.string.dialog_msisdn_warn_invalid), 0).show();
            callback.onVisibleChanged(false);
        } else {
            sender.sendMmsFile(FileSender.composeMmsFile(uri, this.subject, this.text, this.recipients), this.mode, this.extras, this.slot, callback);
        }
    }
}

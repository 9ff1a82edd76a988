/*
 * Callback kept while the user picks a SIM slot for sharing. Once a slot id arrives, it sends the
 * captured recipients, MIME type, subject and attachments as a composed MMS through the file
 * transfer manager. When selection ends without a slot, it only logs the cancellation.
 */
package unnamed;

import com.lanretix.android.cmail.filetransfer.FileTransferManager;
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;

import java.util.ArrayList;
import java.util.List;

public final class SimSlotSelectionCallback implements SimSlotSelectionListener
{
	public final ShareWithActionActivity activity;

	public final List recipients;

	public final String mimeType;

	public final CharSequence subject;
	public final ArrayList attachments;

	public SimSlotSelectionCallback(final ShareWithActionActivity activity, final List recipients, final String mimeType, final CharSequence subject, final ArrayList attachments)
	{
		this.activity = activity;
		this.recipients = recipients;
		this.mimeType = mimeType;
		this.subject = subject;
		this.attachments = attachments;
	}

	@Override
	public final void onStateChanged(final int simSlotId)
	{
		// The subject is converted to a String only when present, otherwise null is sent. Results
		// go to a new ShareWithMmsListener for the activity.
		FileTransferManager.getInstance().sendComposedMmsFile(new ShareWithMmsListener(this.activity), 2, this.recipients, this.mimeType, this.subject != null ? this.subject.toString() : null, this.attachments, simSlotId);
	}

	@Override
	public final void onFinished()
	{
		UiLog.debug(this.activity.TAG, "handleMultiSingleMmsCompose.onSimSlotIdSelectionCanceled", "Sim slot selection canceled");
	}
}

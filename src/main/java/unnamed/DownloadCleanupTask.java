/*
 * Runnable with two modes. Mode 0 filters a list of attachment items for a chat input form and
 * hands the kept items to the UI thread. Any other mode forwards a Bundle and a String to the
 * single-chat fragment's external action dispatch. The payload and callback are cast to the types
 * the mode expects.
 */
package unnamed;

import android.os.Bundle;

import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DownloadCleanupTask implements Runnable
{

	public final Object callback;
	public final int mode;

	public final Object payload;
	public final ResultForwardingFragment target;

	public DownloadCleanupTask(final ResultForwardingFragment target, final Cloneable message, final Object callback, final int mode)
	{
		this.mode = mode;
		this.target = target;
		this.payload = message;
		this.callback = callback;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void run()
	{
		switch (this.mode)
		{
			case 0:
			{
				final ChatInputFormFragment fragment = (ChatInputFormFragment) this.target;
				final ArrayList<AttachmentItem> attachments = new ArrayList<>();
				// The size total is zeroed before filtering and before the kept list is posted.
				fragment.attachmentsSize = 0L;

				for (final AttachmentItem item : (List<AttachmentItem>) this.payload)
				{
					switch (item.type)
					{
						case 1:
						case 2:
						case 3:
						case 5:
						case 6:
						case 9:
							// The listed types skip any attachment whose file is missing.
							if (!new File(item.path).exists())
							{
								continue;
							}
							break;
						// These types are kept without a file-system check.
						case 4:
						case 7:
						case 8:
						case 10:
							break;
						default:
							// unsupported attachment types are skipped
							continue;
					}

					attachments.add(item);
				}

				final ResultForwardingFragment owner = fragment;
				// The filtered list goes to a DeferredTask queued with runOnUiThread.
				owner.runOnUiThread(new DeferredTask(2, owner, attachments));

				break;
			}
			default:
				// In this mode the payload must be a Bundle, the callback a String and the target
				// a SingleChatFragment, or the casts throw ClassCastException.
				SingleChatFragment.dispatchExternalAction((SingleChatFragment) this.target, (Bundle) this.payload, (String) this.callback);

				break;
		}
	}
}

/*
 * Completion callback that asks the chat actions controller to resend the file transfer of the
 * stored history entry, passing true, once the revoke state completes.
 */
package unnamed;

import com.dortatra.wcl.HistoryEntry;

public final class HistoryEntryCallback implements RevokeState.OnCompleteCallback
{

	public final ChatActionsController owner;

	public final HistoryEntry entry;

	public HistoryEntryCallback(final ChatActionsController owner, final HistoryEntry historyEntry)
	{
		super();
		this.owner = owner;
		this.entry = historyEntry;
	}

	@Override
	public final void onComplete()
	{
		this.owner.resendFileTransfer(this.entry, true);
	}
}

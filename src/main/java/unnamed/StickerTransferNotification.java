/*
 * File transfer history entry for sticker transfers. It counts as a chatbot entry when the sender
 * passes the chatbot validity check. On a parameter change it rebuilds its ticker from the display
 * name and its text from the transfer info.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;

public final class StickerTransferNotification extends FileTransferHistoryEntry
{

	public StickerTransferNotification(final int i, final GroupChatData groupChatData, final FileTransferInfo fileTransferInfo)
	{
		super(i, groupChatData, fileTransferInfo);
	}

	@Override
	public final boolean isChatbot()
	{
		return ChatbotsUtils.isChatbotValid(this.transferInfo.getFrom());
	}

	@Override
	public final void onParamsChanged(@NonNull final String displayName)
	{
		final String ticker = COMLibApp.getContext().getString(R.string.notification_ticker_joyn_sticker_transfer, displayName);
		final String text = NotificationUtils.buildNullableFileInfoText(this.transferInfo, "");
		setTicker(ticker);
		setText(text);
	}
}

/*
 * Fills the ticker with a localized vCard message naming the file, and the text with file info
 * built from the transfer. It also marks entries whose sender is a valid chatbot.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;

/**
 * Notification entry for a vCard file transfer
 */
public final class VcardTransferItem extends FileTransferHistoryEntry {

  public VcardTransferItem(int i, @NonNull GroupChatData info, @NonNull FileTransferInfo data) {
    super(i, info, data);
  }

  @Override
  public void onParamsChanged(@NonNull String filename) {
    // The filename fills the placeholder in the localized ticker string.
    final String tickerMessage = COMLibApp.getContext()
        .getString(com.lanretix.android.cmail.R.string.notification_ticker_joyn_vcard_transfer, filename);
    // Build notification text
    final FileTransferInfo info = transferInfo;
    final String fileInfoText = NotificationUtils.buildNullableFileInfoText(info, "");

    // Build notification ticker
    setTicker(tickerMessage);
    setText(fileInfoText);
  }

  @Override
  public boolean isChatbot() {
    // Decided only by the sender address of the transfer info.
    return ChatbotsUtils.isChatbotValid(transferInfo.getFrom());
  }
}

/*
 * Runs when the NFC adapter reports a tag: it passes the tag to the reader, then, through the
 * request's controller, signals the start of reading, builds a card data map from the request
 * parameters and hands that map to the data receiver. An IOException ends the sequence and is
 * logged with its class name and stack trace.
 */
package unnamed;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

import java.io.IOException;
import java.util.Map;

public final class CardReaderCallback implements NfcAdapter.ReaderCallback {

	public final NfcCardReader reader;

	public final CardDataRequest request;

	public CardReaderCallback(NfcCardReader reader, CardDataRequest request) {
		this.reader = reader;
		this.request = request;
	}

	@Override
	public final void onTagDiscovered(Tag tag) {
		try {
			// Lets the compiler accept the IOException handler below.
			if (false) {
				throw (IOException) null;
			}
			this.reader.handleTag(tag);

			CardDataRequest cardRequest = (CardDataRequest) this.request;
			CardReaderController controller = cardRequest.factory;
			controller.readerListener.cardReaderStart();
			Map<String, Object> cardData = controller.buildCardData(cardRequest.params);
			controller.dataReceiver.getCardData(cardData);
		}
		catch (IOException e) {
			StackTraceElement[] stackTrace = DeleteHistoryListener.currentStackTrace();
			ErrorCodes.logError("ES801", "", e.getClass().getName(), stackTrace);
			e.printStackTrace();
		}
	}
}

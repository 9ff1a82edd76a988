package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Pairs a list of chatbots with a timestamp. The list is kept by reference, so later changes to it
 * show through getItems.
 */
final class TimedItemList {
	private List<Chatbot> items;
	private final long timestamp;

	public TimedItemList(@NonNull List<Chatbot> list, long time) {
		this.items = list;
		this.timestamp = time;
	}

	@NonNull
	public List<Chatbot> getItems() {
		return this.items;
	}

	public long getTimestamp() {
		return this.timestamp;
	}
}

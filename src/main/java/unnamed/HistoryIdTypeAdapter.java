/*
 * Gson type adapter that writes a HistoryID as the two-number JSON array [entryType, entryId] and
 * null as JSON null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dortatra.wcl.HistoryID;

import java.io.IOException;

public final class HistoryIdTypeAdapter extends TypeAdapter {
	@Override
	public final Object read(JsonReader j) throws IOException {
		if (j.peek() == JsonToken.NULL) {
			j.nextNull();
			return null;
		} else {
			j.beginArray();
			// Must read in the order write emits: type first, then id. For example, [3, 42]
			// becomes HistoryID(3, 42).
			int type = j.nextInt();
			int id = j.nextInt();
			j.endArray();
			return new HistoryID(type, id);
		}
	}

	@Override
	public final void write(JsonWriter j, Object v) throws IOException {
		HistoryID mHistoryId = (HistoryID) v;
		if (mHistoryId == null) {
			j.nullValue();
		} else {
			j.beginArray();
			j.value(mHistoryId.getEntryType());
			j.value(mHistoryId.getEntryId());
			j.endArray();
		}
	}
}

package unnamed;

import com.dortatra.wcl.HistoryID;

import java.io.IOException;

public final class HistoryIdTypeAdapter extends r76 {
	@Override
	public final Object a(yf3 j) throws IOException {
		// The JSON form is a two-element array [entryType, entryId]; JSON null maps to a null
		// HistoryID.
		if (j.M() == dg3.NULL) {
			j.B();
			return null;
		} else {
			j.a();
			int type = j.r();
			int id = j.r();
			j.i();
			return new HistoryID(type, id);
		}
	}

	@Override
	public final void b(gg3 j, Object v) throws IOException {
		HistoryID mHistoryId = (HistoryID) v;
		if (mHistoryId == null) {
			j.m();
		} else {
			// Writes in the same order the reader expects: type, then id.
			j.b();
			j.r(mHistoryId.getEntryType());
			j.r(mHistoryId.getEntryId());
			j.i();
		}
	}
}

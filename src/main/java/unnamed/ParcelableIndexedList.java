/*
 * Safe parcelable carrying an int type and a list of EntryInfo entries. writeToParcel writes them
 * as fields 1 and 2 inside one header, and CREATOR rebuilds the object from them.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Safe parcelable holding a type and a list of entries
 */
@KeepClass
@SafeParcelableClass
public final class ParcelableIndexedList extends AbstractSafeParcelable {
	@NonNull
	public static final Parcelable.Creator<ParcelableIndexedList> CREATOR = new ResultCreator2();

	@SafeParcelableField
	public final int type;

	@MaybeNull
	@SafeParcelableField
	public List<EntryInfo> items;

	/**
	 * Field order and ids must match what ResultCreator2 reads back.
	 */
	@KeepConstructor
	public ParcelableIndexedList(@SafeParcelableParam int type, @MaybeNull @SafeParcelableParam List<EntryInfo> items) {
		this.type = type;
		this.items = items;
	}

	@Override
	public final void writeToParcel(@NonNull Parcel out, int flags) {
		// The returned position is kept so that finishHeader can complete the header after all
		// fields are written.
		int header = ParcelWriter.writeHeader(out, 20293);
		// Field 1 is declared with a size of 4 bytes, the size of the one int written next.
		ParcelWriter.writeSizedHeader(out, 1, 4);
		out.writeInt(this.type);
		// Field 2 is the entry list, which may be null.
		ParcelWriter.writeParcelableList(out, 2, this.items);
		ParcelWriter.finishHeader(out, header);
	}
}

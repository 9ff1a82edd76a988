/*
 * Parcelable value holding a type code, a string and an enabled flag. It can be built from plain
 * values, from a Parcel or from another item.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class ParcelableItem implements Parcelable {
	public final int type;
	public final String value;
	public final boolean enabled;

	public ParcelableItem(@NonNull String value, int type, boolean enabled) {
		this.type = type;
		this.value = value;
		this.enabled = enabled;
	}

	@Override
	public final int describeContents() {
		return this.hashCode();
	}

	@Override
	public final void writeToParcel(@NonNull Parcel dest, int flags) {
		// Fields are written as type, value, enabled. The Parcel constructor reads them in this
		// same order; any other order would return misaligned values.
		dest.writeInt(type);
		dest.writeString(value);
		FragmentUtils.writeBooleanCompat(dest, enabled);
	}

	public static final Creator<ParcelableItem> CREATOR = new Creator<>() {
		@Override
		public ParcelableItem createFromParcel(Parcel parcel) {
			return new ParcelableItem(parcel);
		}

		@Override
		public ParcelableItem[] newArray(int size) {
			return new ParcelableItem[size];
		}
	};

	public ParcelableItem(Parcel parcel) {
		type = parcel.readInt();
		value = parcel.readString();
		enabled = FragmentUtils.readBooleanCompat(parcel);
	}

	/**
	 * Copies all three fields; the same String instance is shared with source.
	 */
	public ParcelableItem(@NonNull ParcelableItem source) {
		this.type = source.type;
		this.value = source.value;
		this.enabled = source.enabled;
	}
}

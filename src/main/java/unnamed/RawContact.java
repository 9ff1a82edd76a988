/*
 * Room entity for the RAW_CONTACT table, keyed by _ID, with value equality over all five columns.
 */
package unnamed;

import android.provider.BaseColumns;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "RAW_CONTACT")
public class RawContact {

	@ColumnInfo(name = BaseColumns._ID)
	@PrimaryKey
	@NonNull
	public long id;

	@ColumnInfo(name = "CONTACT_ID")
	public @NonNull
	long contactId;

	@ColumnInfo(name = "LOOKUP_KEY")
	public @NonNull
	String lookupKey;

	@ColumnInfo(name = "VERSION")
	public @NonNull
	long version;

	@ColumnInfo(name = "EXTRA_CONTACT_DATA")
	public @NonNull
	String extraContactData;

	public RawContact() {
	}

	@Ignore
	public RawContact(long id, long contact_id, @NonNull String lookup_key, long version, @NonNull String data) {
		this.id = id;
		this.contactId = contact_id;
		this.lookupKey = lookup_key;
		this.version = version;
		this.extraContactData = data;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		RawContact that = (RawContact) o;
		// Compares every column that hashCode hashes, and dereferences this object's lookupKey and
		// extraContactData, so both must be non-null here.
		return id == that.id && contactId == that.contactId && version == that.version && lookupKey.equals(that.lookupKey) && extraContactData.equals(that.extraContactData);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(id, contactId, lookupKey, version, extraContactData);
	}

	@Override
	public final String toString() {
		// Builds the text from id, contactId, version and extraContactData; lookupKey is never
		// passed in, so it does not appear.
		return SettingsToggleAction.appendAndBuild(new StringBuilder("RawContact{id=").append(id).append(", contactId=").append(contactId).append(", version=").append(version).append(", extraContactData="),extraContactData, '}');
	}
}

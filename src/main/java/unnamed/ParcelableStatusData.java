/*
 * Immutable status record of eighteen values, sent through a Parcel in a field-numbered layout
 * built with ParcelWriter and read back through StatusDataCreator. The two constructors take their
 * parameters in different orders. The annotated one takes type right after name and createdTime
 * later, and stores every argument as given. The plain one takes createdTime right after name,
 * rejects a null accountId and turns an empty secondaryId into null. Several adjacent parameters
 * share a type, so a swapped order still compiles.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

@ParcelableClass
@ParcelableDefinition
public final class ParcelableStatusData extends ParcelableBase {
    /**
     * The creator must read the same field numbers that writeToParcel writes.
     */
    public static final Parcelable.Creator<ParcelableStatusData> CREATOR = new StatusDataCreator();

    @KeepField
    public final String accountId;

    @KeepField
    public final boolean active;

    @KeepField
    public final int count;

    @KeepField
    public final long createdTime;

    @KeepField
    public final boolean enabled;

    @KeepField
    public final long endTime;

    @KeepField
    public final boolean flagO;

    @KeepField
    public final boolean flagP;

    @KeepField
    public final boolean flagQ;

    @KeepField
    public final long sizeBytes;

    @KeepField
    public final long startTime;

    @KeepField
    public final long expiryTime;

    @KeepField
    public final String label;

    @KeepField
    public final String name;

    @KeepField
    public final String note;

    @KeepField
    public final String secondaryId;

    @KeepField
    public final String tag;

    @KeepField
    public final String type;

    /**
     * Parameters follow the order of field numbers 2 through 19 in writeToParcel.
     */
    @ParcelableConstructor
    public ParcelableStatusData(@InternalMarker2 String accountId, @InternalMarker2 String secondaryId, @InternalMarker2 String name, @InternalMarker2 String type, @InternalMarker2 long startTime, @InternalMarker2 long endTime, @InternalMarker2 String label, @InternalMarker2 boolean enabled, @InternalMarker2 boolean active, @InternalMarker2 long createdTime, @InternalMarker2 String tag, @InternalMarker2 long sizeBytes, @InternalMarker2 long expiryTime, @InternalMarker2 int count, @InternalMarker2 boolean flagO, @InternalMarker2 boolean flagP, @InternalMarker2 boolean flagQ, @InternalMarker2 String note) {
        this.accountId = accountId;
        this.secondaryId = secondaryId;
        this.name = name;
        this.createdTime = createdTime;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
        this.enabled = enabled;
        this.active = active;
        this.tag = tag;
        this.sizeBytes = sizeBytes;
        this.expiryTime = expiryTime;
        this.count = count;
        this.flagO = flagO;
        this.flagP = flagP;
        this.flagQ = flagQ;
        this.note = note;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        // The returned position is passed back to finishHeader after the last field, so every
        // field write must sit between the two calls.
        int headerDataPosition = ParcelWriter.writeHeader(out, 20293);
        // Strings go through writeString with their field number; numbering starts at 2, and each
        // field's number must stay fixed for the reader.
        ParcelWriter.writeString(out, 2, this.accountId);
        ParcelWriter.writeString(out, 3, this.secondaryId);
        ParcelWriter.writeString(out, 4, this.name);
        ParcelWriter.writeString(out, 5, this.type);
        // Fixed-size values get a header with the field number and byte length, 8 for a long and 4
        // for an int, followed by the raw value.
        ParcelWriter.writeSizedHeader(out, 6, 8);
        out.writeLong(this.startTime);
        ParcelWriter.writeSizedHeader(out, 7, 8);
        out.writeLong(this.endTime);
        ParcelWriter.writeString(out, 8, this.label);
        ParcelWriter.writeSizedHeader(out, 9, 4);
        // Booleans are written as ints, 1 for true and 0 for false.
        out.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeSizedHeader(out, 10, 4);
        out.writeInt(this.active ? 1 : 0);
        ParcelWriter.writeSizedHeader(out, 11, 8);
        out.writeLong(this.createdTime);
        ParcelWriter.writeString(out, 12, this.tag);
        ParcelWriter.writeSizedHeader(out, 13, 8);
        out.writeLong(this.sizeBytes);
        ParcelWriter.writeSizedHeader(out, 14, 8);
        out.writeLong(this.expiryTime);
        ParcelWriter.writeSizedHeader(out, 15, 4);
        out.writeInt(this.count);
        ParcelWriter.writeSizedHeader(out, 16, 4);
        out.writeInt(this.flagO ? 1 : 0);
        ParcelWriter.writeSizedHeader(out, 17, 4);
        out.writeInt(this.flagP ? 1 : 0);
        ParcelWriter.writeSizedHeader(out, 18, 4);
        out.writeInt(this.flagQ ? 1 : 0);
        ParcelWriter.writeString(out, 19, this.note);
        ParcelWriter.finishHeader(out, headerDataPosition);
    }

    public ParcelableStatusData(String accountId, String secondaryId, String name, long createdTime, String type, long startTime, long endTime, String label, boolean enabled, boolean active, String tag, long sizeBytes, long expiryTime, int count, boolean flagO, boolean flagP, boolean flagQ, String note) {
        // A null accountId is rejected here; the annotated constructor has no such check.
        ArgumentChecks.checkNotNull(accountId);
        this.accountId = accountId;
        // An empty or null secondaryId is stored as null, so an empty string never reaches the
        // parcel.
        this.secondaryId = TextUtils.isEmpty(secondaryId) ? null : secondaryId;
        this.name = name;
        this.createdTime = createdTime;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
        this.enabled = enabled;
        this.active = active;
        this.tag = tag;
        this.sizeBytes = sizeBytes;
        this.expiryTime = expiryTime;
        this.count = count;
        this.flagO = flagO;
        this.flagP = flagP;
        this.flagQ = flagQ;
        this.note = note;
    }
}

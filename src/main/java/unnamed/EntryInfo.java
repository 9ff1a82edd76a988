/*
 * Immutable parcelable record of nine values: three int codes, a start and end time, an optional
 * title and subtitle, and a width and height. writeToParcel lays them out as numbered fields 1 to
 * 9 inside one object header. CREATOR rebuilds instances on the reading side.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@TypeFieldMethodMarker
@Keep
public final class EntryInfo extends AbstractSafeParcelable {

  /**
   * Parcelable.Creator that Android uses to rebuild instances from a Parcel.
   */
  @NonNull
  public static final Parcelable.Creator<EntryInfo> CREATOR = new EntryInfoCreator();

  @MarkerAnnotation
  public final int status;

  @MarkerAnnotation
  public final int errorCode;

  @MarkerAnnotation
  public final int flags;

  @MarkerAnnotation
  public final long startTime;

  @MarkerAnnotation
  public final long endTime;

  @Nullable
  @MarkerAnnotation
  public final String title;

  @Nullable
  @MarkerAnnotation
  public final String subtitle;

  @MarkerAnnotation
  public final int width;

  @MarkerAnnotation
  public final int height;

  @KeepConstructor
  public EntryInfo(@InternalMarker int status,
                   @InternalMarker int errorCode,
                   @InternalMarker int flags,
                   @InternalMarker long startTime,
                   @InternalMarker long endTime,
                   @InternalMarker @Nullable String title,
                   @InternalMarker @Nullable String subtitle,
                   @InternalMarker int width,
                   @InternalMarker int height) {
    this.status = status;
    this.errorCode = errorCode;
    this.flags = flags;
    this.startTime = startTime;

    this.endTime = endTime;
    this.title = title;
    this.subtitle = subtitle;
    this.width = width;
    this.height = height;
  }

  @Override
  public final void writeToParcel(@NonNull Parcel dest, int flags) {
    // Opens the object header; the returned position is handed to finishHeader at the end to close
    // it.
    int objectHeader = ParcelWriter.writeHeader(dest, 20293);
    // Each primitive gets a header carrying its field id and byte size before the value: 4 for an
    // int, 8 for a long.
    ParcelWriter.writeSizedHeader(dest, 1, 4);
    dest.writeInt(status);
    ParcelWriter.writeSizedHeader(dest, 2, 4);
    dest.writeInt(errorCode);

    ParcelWriter.writeSizedHeader(dest, 3, 4);
    // this.flags is the stored field; the method parameter of the same name shadows it.
    dest.writeInt(this.flags);
    ParcelWriter.writeSizedHeader(dest, 4, 8);
    dest.writeLong(startTime);
    ParcelWriter.writeSizedHeader(dest, 5, 8);
    dest.writeLong(endTime);

    // Nullable strings go through writeString, which takes the field id but no explicit size.
    ParcelWriter.writeString(dest, 6, title);
    ParcelWriter.writeString(dest, 7, subtitle);
    ParcelWriter.writeSizedHeader(dest, 8, 4);
    dest.writeInt(width);
    ParcelWriter.writeSizedHeader(dest, 9, 4);
    dest.writeInt(this.height);
    ParcelWriter.finishHeader(dest, objectHeader);
  }
}

/*
 * Parcelable value holding a name, three flags and a Context, written in the safe-parcel format.
 * The constructor receives the Context as an IBinder and unwraps it through ObjectWrapper.
 * writeToParcel wraps it again and writes the fields as numbered entries 1 to 5. These entries sit
 * inside a header that is opened first and finished last.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

@Keep
public final class ParcelableSessionConfig extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ParcelableSessionConfig> CREATOR = new ConnectionInfoCreator();
  @MarkerAnnotation5 public final boolean isActive;
  @MarkerAnnotation5 public final boolean isEnabled;
  @MarkerAnnotation5 public final boolean isVisible;
  @MarkerAnnotation5 public final Context context;
  @MarkerAnnotation5 public final String name;

  @KeepConstructor
  public ParcelableSessionConfig(
      @InternalMarker2 String name,
      @InternalMarker2 boolean isEnabled,
      @InternalMarker2 boolean isActive,
      @InternalMarker2 IBinder iBinder,
      @InternalMarker2 boolean isVisible) {
    this.name = name;
    this.isEnabled = isEnabled;
    this.isActive = isActive;
    this.context = (Context) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(iBinder));
    this.isVisible = isVisible;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // finishHeader needs the position returned here to close the block, so every field write must
    // stay between these two calls.
    int dataPosition = ParcelWriter.writeHeader(parcel, 20293);
    ParcelWriter.writeString(parcel, 1, this.name);
    ParcelWriter.writeSizedHeader(parcel, 2, 4);
    // Each boolean goes out as an int, 1 for true and 0 for false, preceded by a header carrying
    // its field number.
    parcel.writeInt(this.isEnabled ? 1 : 0);
    ParcelWriter.writeSizedHeader(parcel, 3, 4);
    parcel.writeInt(this.isActive ? 1 : 0);
    ParcelWriter.writeBinder(parcel, 4, new ObjectWrapper<>(this.context));
    ParcelWriter.writeSizedHeader(parcel, 5, 4);
    parcel.writeInt(this.isVisible ? 1 : 0);
    ParcelWriter.finishHeader(parcel, dataPosition);
  }
}

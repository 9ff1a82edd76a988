/*
 * Parcelable record of a name, a params bundle, an origin string and a timestamp. One constructor
 * sets every field; the other copies an existing instance under a new timestamp. toString and
 * writeToParcel read the same four fields.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

@ParcelableClass
@Keep
public final class OriginParams extends AbstractSafeParcelable {

  @MarkerAnnotation
  public final String origin;

  @MarkerAnnotation
  public final String name;

  @MarkerAnnotation
  public final ParcelableBundle params;

  @MarkerAnnotation
  public final long timestamp;

  @KeepConstructor
  public OriginParams(@InternalMarker String name, @InternalMarker ParcelableBundle params, @InternalMarker String origin, @InternalMarker long timestamp) {
    this.name = name;
    this.params = params;
    this.origin = origin;
    this.timestamp = timestamp;
  }

  public OriginParams(OriginParams other, long timestamp) {
    // The params bundle is shared with the source instance, not copied.
    Preconditions.checkNotNull(other);
    name = other.name;
    params = other.params;
    origin = other.origin;
    this.timestamp = timestamp;
  }

  @Override
  public final String toString() {
    String paramString = String.valueOf(params);
    String origin = this.origin;
    // 21 is the combined length of the labels origin=, ,name= and ,params= (7+6+8), used to
    // presize the builder.
    int originCapacity = IntLogHelper.lengthPlus(21, origin);
    String name = this.name;
    int nameCapacity = IntLogHelper.lengthPlus(originCapacity, name);
    return new StringBuilder(paramString.length() + nameCapacity).append("origin=").append(origin).append(",name=").append(name).append(",params=").append(paramString).toString();
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int header = ParcelWriter.writeHeader(dest, 20293);
    ParcelWriter.writeString(dest, 2, name);
    ParcelWriter.writeParcelable(dest, 3, params, flags);
    ParcelWriter.writeString(dest, 4, origin);
    // Strings and the bundle carry their own headers, but the long needs an explicit 8-byte one;
    // field ids run from 2 to 5.
    ParcelWriter.writeSizedHeader(dest, 5, 8);
    dest.writeLong(timestamp);
    ParcelWriter.finishHeader(dest, header);
  }

  public static final Parcelable.Creator<OriginParams> CREATOR = new OriginParamsCreator();
}

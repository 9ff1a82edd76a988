/*
 * Parcelable result that carries a version code, a status code and an optional resolution Intent,
 * and derives a Status from the status code.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

@Keep
public final class AuthResult2 extends AbstractSafeParcelable implements PlayServicesResult {
   public static final Parcelable.Creator<AuthResult2> CREATOR = new as6();
   @KeepField
   public final int versionCode;
   @MarkerAnnotation5
   public final int statusCode;
   @Nullable
   @MarkerAnnotation5
   public final Intent resolution;

   /**
    * Defaults to version 2, status 0 and no resolution, so getStatus on such an instance takes the
    * zero branch.
    */
   public AuthResult2() {
      this(2, 0, null);
   }

   @Override
   public final Status getStatus() {
      // Only a statusCode of exactly 0 selects Status.f. Any other value, negative ones included,
      // selects Status.j.
      return this.statusCode == 0 ? Status.f : Status.j;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
      // Writes fields 1, 2 and 3 inside one header. Each int gets a sized header of 4 bytes before
      // its value, and finishHeader must close the header that writeHeader opened after all fields
      // are written.
      int header = ParcelWriter.writeHeader(parcel, 20293);
      ParcelWriter.writeSizedHeader(parcel, 1, 4);
      parcel.writeInt(this.versionCode);
      ParcelWriter.writeSizedHeader(parcel, 2, 4);
      parcel.writeInt(this.statusCode);
      ParcelWriter.writeParcelable(parcel, 3, this.resolution, i);
      ParcelWriter.finishHeader(parcel, header);
   }

   @KeepConstructor
   public AuthResult2(@InternalMarker2 int versionCode, @InternalMarker2 int statusCode, @Nullable @InternalMarker2 Intent resolution) {
      this.versionCode = versionCode;
      this.statusCode = statusCode;
      this.resolution = resolution;
   }
}

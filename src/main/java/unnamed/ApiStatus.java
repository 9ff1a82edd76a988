/*
 * Immutable parcelable status made of an integer code and an optional message. Statuses compare by
 * value, print as code:message and are written to a Parcel in the safe-parcel field layout, with
 * CREATOR rebuilding them.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SafeParcelClass
@TypeFieldMethodMarker
@SafeParcelMarker
public final class ApiStatus extends AbstractSafeParcelable {
   @NonNull
   @TypeFieldMethodMarker
   public static final Parcelable.Creator<ApiStatus> CREATOR = new ResultParcelCreator3();
   @SafeParcelField
   @TypeFieldMethodMarker
   public final int statusCode;
   @SafeParcelField
   @Nullable
   @TypeFieldMethodMarker
   public final String statusMessage;

   @KeepConstructor
   public ApiStatus(@InternalMarker2 int statusCode, @Nullable @InternalMarker2 String statusMessage) {
      this.statusCode = statusCode;
      this.statusMessage = statusMessage;
   }

   @Override // java.lang.Object
   public final boolean equals(@Nullable Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof ApiStatus)) {
         return false;
      } else {
         ApiStatus other = (ApiStatus) obj;
         // Equal only when both the code and the message match; the messages are compared through
         // ObjectUtils.objectsEqual.
         return other.statusCode == this.statusCode && ObjectUtils.objectsEqual(other.statusMessage, this.statusMessage);
      }
   }

   @Override // java.lang.Object
   public final int hashCode() {
      // Only the code is hashed, which stays consistent with equals since equal statuses share a
      // code; statuses that differ only in message collide.
      return this.statusCode;
   }

   @NonNull
   @Override // java.lang.Object
   public final String toString() {
      int statusCode = this.statusCode;
      String statusMessage = this.statusMessage;
      String messageText = String.valueOf(statusMessage);
      // String.valueOf turns a null message into the text null, so code 8 with no message prints
      // 8:null; the 12 only presizes the builder.
      return new StringBuilder(messageText.length() + 12).append(statusCode).append(":").append(messageText).toString();
   }

   @Override
   public final void writeToParcel(@NonNull Parcel parcel, int flags) {
      // 20293 is the object header id of the parcel layout
      int headerPosition = ParcelWriter.writeHeader(parcel, 20293);
      // Field 1 gets a sized header followed directly by the raw int, field 2 carries the message,
      // and finishHeader closes the object opened above.
      ParcelWriter.writeSizedHeader(parcel, 1, 4);
      parcel.writeInt(this.statusCode);
      ParcelWriter.writeString(parcel, 2, this.statusMessage);
      ParcelWriter.finishHeader(parcel, headerPosition);
   }
}

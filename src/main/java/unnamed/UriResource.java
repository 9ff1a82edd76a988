/*
 * Parcelable holder for a Uri whose toString prints the held value, or "null" when none is held.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcelable;

public final class UriResource extends ParcelableHolder<Uri> {
   @Override
   public final String toString() {
      return "UriResource{mResource=" + String.valueOf(this.value) + "}";
   }

   public UriResource(Parcelable resource) {
      super(resource);
   }
}

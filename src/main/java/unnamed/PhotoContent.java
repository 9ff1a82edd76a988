/*
 * Builds a DialogThumbnailViewType from the caption and the optional thumbnail, with a fixed first
 * argument of 6.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.Bitmap;

public final class PhotoContent extends ViewTypeBuilder {
  @Nullable public Bitmap thumbnail;
  @NonNull public CharSequence caption;

  @Override
  public final TypedParcelable build() {
    return new DialogThumbnailViewType(6, caption, thumbnail);
  }
}

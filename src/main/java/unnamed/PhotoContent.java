package unnamed;

import androidx.annotation.Nullable;

import android.graphics.Bitmap;

public final class PhotoContent extends CalendarBuilderBase {
  @Nullable public Bitmap thumbnail;
  @NonNullField public CharSequence caption;

  @Override
  public final ViewTypeConfig createConfig() {
    return new DialogThumbnailViewType(6, caption, thumbnail);
  }
}

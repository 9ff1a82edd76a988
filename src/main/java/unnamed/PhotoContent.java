package unnamed;

import android.graphics.Bitmap;

public final class PhotoContent extends CalendarBuilderBase {
  @NullableField public Bitmap thumbnail;
  @NonNullField public CharSequence caption;

  @Override
  public final ViewTypeConfig createConfig() {
    return new DialogThumbnailViewType(6, caption, thumbnail);
  }
}

/*
 * Glide listener for one gif row that hides the row's placeholder image once the gif resource is
 * ready.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import androidx.annotation.NonNull;

public final class GifLoadListener extends BaseImageLoadListener {
  public final GiphyGifsAdapter.GifViewHolder viewHolder;

  public GifLoadListener(GiphyGifsAdapter.GifViewHolder gifViewHolder) {
    this.viewHolder = gifViewHolder;
  }

  /**
   * Returning false lets Glide go on to deliver the resource to its target. Visibility 8 is
   * View.GONE.
   */
  @Override // unnamed.BaseImageLoadListener
  public final boolean onResourceReady(
      @NonNull Object resource,
      @NonNull Object model,
      @NonNull Target target,
      @NonNull DataSource dataSource,
      boolean isFirstResource) {
    WmcGifDrawable wmcGifDrawable = (WmcGifDrawable) resource;
    this.viewHolder.placeholderView.setVisibility(8);
    return false;
  }
}

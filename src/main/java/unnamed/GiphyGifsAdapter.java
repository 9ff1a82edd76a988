/*
 * RecyclerView adapter that shows gif search results in rows of one fixed height. View type 2 gets
 * a gif holder whose image is sized from the gif's aspect ratio and loaded by Glide. A placeholder
 * stays visible until GifLoadListener hides it. Other view types, and binding shared by all rows,
 * go through LoadMoreAdapter. Clicks on gif rows go to the fragment passed in as loader.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

public final class GiphyGifsAdapter
    extends LoadMoreAdapter<ListItemParcel, GiphyGifsSearcher> {
  /**
   * Row height in pixels used for every gif item. A value of 0 gives items of zero width and
   * height.
   */
  public int itemHeight;

  public static final class GifViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final ImageView placeholderView;

    public GifViewHolder(View view) {
      super(view);
      this.imageView = (ImageView) view.findViewById(R.id.iv_item);
      this.placeholderView = (ImageView) view.findViewById(R.id.iv_placeholder);
    }
  }

  @Override // unnamed.LoadMoreAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
  public final void onBindViewHolder(
      @NonNull final androidx.recyclerview.widget.RecyclerView.ViewHolder holder,
      final int n) {
    if (holder instanceof GifViewHolder) {
      final GifViewHolder gifViewHolder = (GifViewHolder)holder;
      final ListItemParcel giphyGif = (ListItemParcel)this.items.get(n);
      final ViewGroup.LayoutParams layoutParams = gifViewHolder.imageView.getLayoutParams();
      final int width = giphyGif.width;
      final int itemHeight = this.itemHeight;
      // Width scales with aspect ratio to fit the fixed row height, e.g. a 200x100 gif at height
      // 150 becomes 300 wide. The multiplication is done in ints before dividing, so the result is
      // already truncated before round; a zero height falls back to a square item.
      layoutParams.width = giphyGif.height > 0 ? Math.round(width * itemHeight / giphyGif.height) : itemHeight;
      layoutParams.height = itemHeight;
      final ImageView imageView = gifViewHolder.imageView;
      imageView.setLayoutParams(layoutParams);
      // The placeholder is made visible (0) on every bind because a recycled holder may still have
      // it hidden from its previous gif.
      gifViewHolder.placeholderView.setVisibility(0);
      final RequestBuilder asGifRequest = Glide.with(imageView.getContext()).as(WmcGifDrawable.class);
      asGifRequest.load(giphyGif.url);
      // A fresh listener per bind ties the placeholder hide to this holder.
      final GifLoadListener gifLoadListener = new GifLoadListener(gifViewHolder);
      asGifRequest.listener(gifLoadListener).into(new ImageViewGifTarget<>(imageView));
    }
    // Called for every holder type, after the gif setup, so LoadMoreAdapter still binds its own
    // rows and any shared state.
    super.onBindViewHolder(holder, n);
  }

  @Override // unnamed.LoadMoreAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(
      final ViewGroup viewGroup, final int n) {
    final LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
    // Only view type 2 is built here; every other type comes from LoadMoreAdapter.
    if (n != 2) {
      return super.onCreateViewHolder(viewGroup, n);
    }
    final GifViewHolder gifViewHolder = new GifViewHolder(from.inflate(R.layout.giphy_gifs_list_item, viewGroup, false));
    gifViewHolder.itemView.setOnClickListener(this.loader);
    return gifViewHolder;
  }

  public GiphyGifsAdapter(final BaseImageSearchFragment loader) {
    super(loader);
  }
}

/*
 * Lays out image search results in a RecyclerView where each image row has the same height,
 * itemHeight, and a width scaled from that result's aspect ratio. Image rows (view type 1) are
 * loaded through Glide at that computed size, with a placeholder shown until the image arrives.
 * Other view types, and every bind, also go through the LoadMoreAdapter base.
 */
package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.social.imagesearch.googleimages.entities.GoogleImage;

public final class GoogleImagesAdapter extends LoadMoreAdapter<GoogleImage, GoogleImagesSearchPresenter> {
    public GoogleImagesAdapter(BaseImageSearchFragment fragment) {
        super(fragment);
    }

    /**
     * Row height in pixels for every image row; set it before rows are bound, because while it is
     * 0 images are laid out with zero height.
     */
    public int itemHeight;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Only type 1 is handled here, and each image row forwards its clicks to the inherited
        // loader; every other type comes from the base class.
        switch (type) {
            // view type of an image item
            case 1: {
                ImageViewHolder imageViewHolder = new ImageViewHolder(
                        layoutInflater.inflate(R.layout.google_images_list_item, parent, false));
                imageViewHolder.itemView.setOnClickListener(loader);
                return imageViewHolder;
            }
            default:
                return super.onCreateViewHolder(parent, type);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder viewHolder1 = (ImageViewHolder) holder;
            GoogleImageData element = (GoogleImageData) items.get(position);
            ViewGroup.LayoutParams layoutParams = viewHolder1.imageView.getLayoutParams();
            // Keeps the source aspect ratio at the fixed height: an 800x600 result with itemHeight
            // 150 gets width 800 * 150 / 600 = 200.
            layoutParams.width = Math.round(element.width * itemHeight / element.height);
            layoutParams.height = itemHeight;
            viewHolder1.imageView.setLayoutParams(layoutParams);
            // Shown again on each bind because a recycled holder may have had it hidden by an
            // earlier load.
            viewHolder1.placeholderView.setVisibility(View.VISIBLE);

            RequestBuilder<Drawable> request = Glide.with(viewHolder1.imageView.getContext())
                    .load(element.url);

            // Decodes at the laid-out size and caches the downloaded source data on disk.
            request.apply(new RequestOptions()
                    .override(layoutParams.width, layoutParams.height)
                    .diskCacheStrategy(DiskCacheStrategy.DATA));

            // Both callbacks return false so Glide still puts the image or the error into the
            // view; after a failure the placeholder stays visible.
            request.listener(new BaseImageLoadListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, @NonNull Object model, @NonNull Target target, boolean isFirstResource) {
                    super.onLoadFailed(e, model, target, isFirstResource);
                    return false;
                }

                @Override
                public boolean onResourceReady(@NonNull Object resource, @NonNull Object model, @NonNull Target target, @NonNull DataSource dataSource, boolean isFirstResource) {
                    viewHolder1.placeholderView.setVisibility(View.GONE);
                    return false;
                }
            }).into(viewHolder1.imageView);
        }

        super.onBindViewHolder(holder, position);
    }

    /**
     * Holds the loaded image and the placeholder shown while it loads.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ImageView placeholderView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_item);
            placeholderView = view.findViewById(R.id.iv_placeholder);
        }
    }
}

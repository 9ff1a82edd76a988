/*
 * RecyclerView adapter that shows a grid of sticker previews, loads each image with Glide, and
 * marks an item selected when its id is in the fragment's selected set. The fragment also serves
 * as the click listener for every item view; it is attached once, when the holder is created.
 * items and clickListener are public fields that must be set before the adapter is used, because
 * getItemCount and binding read them without null checks.
 */
package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.List;

public final class StickerGridAdapter
        extends SafeNotifyRecyclerAdapter
{

    public static final class StickerViewHolder
            extends RecyclerView.ViewHolder
    {
        /**
         * Both views are found once per inflated item and reused on every bind.
         */
        public final FrameLayout container;
        public final ImageView preview;

        public StickerViewHolder( @NonNull View view )
        {
            super( view );

            container = (FrameLayout) view.findViewById( R.id.fl_container );
            preview = (ImageView) view.findViewById( R.id.iv_sticker_preview );
        }
    }

    public List<Sticker> items;
    public StickerPickerFragment clickListener;

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
        View itemView = SettingsToggleAction.inflateView( parent, R.layout.favourite_stickers_picker_sticker_grid_item, parent, false );

        RecyclerView.ViewHolder viewHolder = new StickerViewHolder( itemView );
        // Set here rather than in onBindViewHolder, so the listener stays on recycled views
        // without being set again.
        viewHolder.itemView.setOnClickListener( clickListener );

        return viewHolder;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
    {
        StickerViewHolder viewHolder = (StickerViewHolder) holder;
        Sticker sticker = items.get( position );
        FrameLayout container = viewHolder.container;

        String stickerId = sticker != null ? sticker.id : null;
        // A null sticker or null id counts as not selected. Setting this before the null checks
        // resets the selection state a recycled view had from an earlier item.
        boolean selected = stickerId != null && clickListener.selectedIds.contains( stickerId );

        container.setSelected( selected );

        if( sticker == null )
        {
            UiLog.error( "FavouriteStickersGridAdapter", "setStickerPreview", "Invalid sticker" );
        }
        else
        {
            FileStorePath path = sticker.url;
            // sticker.url is read without a check; a null path is logged and no image load starts.
            if( path.getPath() == null )
            {
                UiLog.error( "FavouriteStickersGridAdapter", "setStickerPreview", "Invalid sticker url path" );
            }
            else
            {
                ImageView lookupKey = viewHolder.preview;
                Context context = lookupKey.getContext();

                RequestManager manager = Glide.with( context );
                String thumbnailUrl = StickerUtils.getThumbnailPathOrOriginal( sticker.packageId, path );
                RequestBuilder<Drawable> builder =
                        manager.load( thumbnailUrl );

                // The placeholder is taken from a theme attribute and shown while the image loads.
                int resourceId =
                        AttributeManager.INSTANCE.getResourceId( R.attr.storeStickersPlaceholderIcon );
                builder.apply(
                        new RequestOptions()
                                .placeholder( resourceId )
                                .diskCacheStrategy( DiskCacheStrategy.AUTOMATIC )
                );

                // Binding into the ImageView makes Glide replace any earlier request on that view,
                // so a recycled view does not receive a stale image.
                builder.into( lookupKey );
            }
        }
    }

}

/*
 * Store adapter that shows view type 7 as a horizontal package card and leaves every other view
 * type to StoreAdapterBase. Binding a card sets the title, a status line or a downloaded icon, the
 * purchased label, the image and a click listener for the item. replaceStoreItems swaps in a new
 * item list and notifies; with clearGrids set, it refuses a null or empty list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.components.StoreImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.List;

public final class StoreItemsAdapter extends StoreAdapterBase<StoreListFragment2> {

    public StoreItemsAdapter( StoreListFragment2 fragment ) {
        super( fragment );
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        RecyclerView.ViewHolder viewHolder;

        // Only type 7 gets a PackageViewHolder, and onBindViewHolder detects it by holder class
        // rather than by view type.
        if( viewType == 7) {
            View itemView = SettingsToggleAction.inflateView( parent, R.layout.store_item_package_horizontal, parent, false );
            viewHolder = new PackageViewHolder( itemView );
        } else {
            viewHolder = super.onCreateViewHolder( parent, viewType );
        }

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        if( holder instanceof PackageViewHolder) {
            PackageViewHolder pkgItemViewHolder = (PackageViewHolder) holder;
            // The cast requires the item at this position to be a StorePackageItem.
            StorePackageItem item = (StorePackageItem) this.items.get( position );

            StoreAdapterBase.bindTitle( item, pkgItemViewHolder.titleView );

            FontTextView statusView = pkgItemViewHolder.statusView;
            // downloadState 0 shows empty text with the downloaded icon on the left. Any other
            // state uses bindStatus and clears the icon, which matters because holders are reused.
            if( item.downloadState == 0) {
                statusView.setVisibility( View.VISIBLE );
                statusView.setText( "" );

                int iconResId = AttributeManager.INSTANCE.getResourceId( R.attr.storeStickerStoreDownloadedIcon );
                statusView.setCompoundDrawablesWithIntrinsicBounds( iconResId, 0, 0, 0 );
            } else {
                StoreAdapterBase.bindStatus( item, statusView );
                statusView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
            }

            boolean isPurchased = item.purchased;
            StoreImageView siView = pkgItemViewHolder.imageView;
            siView.setLabelVisible( isPurchased );
            StoreAdapterBase.bindImage( item, siView );

            // A new listener is built on each bind, so a click refers to the item now in this row.
            View.OnClickListener listener = new ActionClickListener( 2, this, item );
            pkgItemViewHolder.container.setOnClickListener( listener );

        } else {
            super.onBindViewHolder( holder, position );
        }
    }

    @Override
    public final boolean replaceStoreItems( @Nullable List<ChatMessage2> data, boolean clearGrids ) {
        // For example, clearGrids true with an empty list returns false and keeps the old items,
        // while clearGrids false with the same list replaces them and notifies.
        if( clearGrids ) {
            if( ListUtils2.isNullOrEmpty( data ) ) {
                return false;
            }
        }

        // The caller's list is kept as given, so later changes to it alter the adapter's items.
        this.items = data;

        this.notifyItemsChanged();
        return true;
    }

    public static final class PackageViewHolder extends RecyclerView.ViewHolder {
        public final StoreImageView imageView;
        public final FontTextView titleView;
        public final FontTextView statusView;
        public final ViewGroup container;

        public PackageViewHolder( View itemView ) {
            super( itemView );
            container = itemView.findViewById( R.id.sticker_store_item_sticker_container );
            imageView = itemView.findViewById( R.id.sticker_store_item_sticker_image );
            titleView = itemView.findViewById( R.id.sticker_store_item_sticker_title );
            statusView = itemView.findViewById( R.id.sticker_store_item_sticker_status );
        }
    }
}

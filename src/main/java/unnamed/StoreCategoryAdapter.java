/*
 * Adds category rows to a store item adapter. View type 2 inflates the category layout, and a
 * category holder is filled from a NotificationKey item with its title, count and icon, then given
 * a click listener. Every other view type and holder goes to the base adapter, and subclasses
 * supply bindCategory.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class StoreCategoryAdapter<T extends StoreListFragment2> extends StoreItemsAdapterBase<T> {

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is by holder class, not by item, so the item at a category holder's position
        // must be a NotificationKey or the cast throws.
        if (holder instanceof CategoryViewHolder) {
            final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            final NotificationKey category = (NotificationKey) items.get(position);
            categoryHolder.title.setText(category.secondary);
            // The int count is shown as its decimal text, so 12 becomes "12".
            categoryHolder.count.setText(String.valueOf(category.kind));
            loadCategoryIcon(categoryHolder.image, category);
            // A new listener is set on each bind, replacing the one from the row's previous item.
            categoryHolder.container.setOnClickListener(new StoreCategoryClickListener(this, category));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // view type 2 is the category row
        if (viewType == 2) {
            return new CategoryViewHolder(SettingsToggleAction.inflateView(parent, R.layout.store_item_category, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void loadCategoryIcon(ImageView imageView, NotificationKey category) {
        // The placeholder comes from a theme attribute, so it follows the current theme. It shows
        // until the image at tertiary has loaded.
        RequestOptions requestOptions = RequestOptions.placeholderOf(AttributeManager.INSTANCE.getResourceId(R.attr.storeStickerPlaceholderIcon));
        RequestBuilder<Drawable> builder = Glide.with(imageView.getContext()).load(category.tertiary);
        builder.apply(requestOptions);
        builder.into(imageView);
    }

    public abstract void bindCategory(@NonNull NotificationKey category);

    public StoreCategoryAdapter(T storeListFragment) {
        super(storeListFragment);
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final ViewGroup container;
        public final ImageView image;
        public final FontTextView title;
        public final FontTextView count;

        /**
         * The four views are looked up once per holder, so binding does no view searches. The
         * layout must contain these ids, or the fields are null.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.category_item_container);
            image = itemView.findViewById(R.id.category_item_image);
            title = itemView.findViewById(R.id.category_item_title);
            count = itemView.findViewById(R.id.category_item_count);
        }
    }
}

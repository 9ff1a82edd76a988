/*
 * Adapter for photo filter choices. The constructor reads the filters once from a typed array
 * named by the sketchFilterArray theme attribute. Each element of that array is itself an array
 * with a text resource at index 0 and an icon at index 1. Rows show the icon and label, and a
 * row's container is marked selected when its position equals selectedPosition from
 * BaseSelectableAdapter. Click handling is bound to each holder by the base class in
 * inflateViewHolder.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.util.LinkedList;

/**
 * Recycler Adapter for photo filters
 */
public class RecyclerAdapterBase extends BaseSelectableAdapter {

    public final LayoutInflater inflater;

    /**
     * Filled only in the constructor, in the order of the resource array, and indexed directly by
     * row position.
     */
    public final LinkedList<ResourceIconPair> filters;

    public static final class FilterViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView label;
        public final View container;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);

            // sync with filter_toolbox_object
            image = itemView.findViewById(R.id.iv_toolbox_image);
            label = itemView.findViewById(R.id.tv_toolbox_text);
            container = itemView.findViewById(R.id.fl_image_container);
        }
    }

    public RecyclerAdapterBase(final FragmentActivity activity) {
        inflater = LayoutInflater.from(activity);

        filters = new LinkedList<>();
        final Resources resources = activity.getResources();
        final TypedArray attributes = resources.obtainTypedArray(AttributeManager.INSTANCE.getResourceId(R.attr.sketchFilterArray));
        for (int position = 0; position < attributes.length(); position++) {
            final int resourceId = attributes.getResourceId(position, 0);
            // A zero id means the element is not a resource reference, so it is logged and
            // skipped. The list can then be shorter than the array, e.g. a 5-element array with
            // one bad element gives 4 filters.
            if (resourceId == 0) {
                LogHelper.error(position, "Invalid filter attributes array! Position= ", "PhotoFilterAdapter", "loadFilters");
                continue;
            }

            final TypedArray filter = resources.obtainTypedArray(resourceId);
            // A missing text or icon entry defaults to 0.
            final int textId = filter.getResourceId(0, 0);
            final int iconId = filter.getResourceId(1, 0);
            filters.add(new ResourceIconPair(textId, iconId));
            // Each inner array is recycled right after reading and the outer one after the loop,
            // as TypedArray requires.
            filter.recycle();
        }
        attributes.recycle();
    }

    @Override
    public final int getItemCount() {
        return filters.size();
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FilterViewHolder viewHolder = (FilterViewHolder) holder;
        // The selected state is set on every bind, so a recycled view does not keep an old
        // selection.
        viewHolder.container.setSelected(position == selectedPosition);

        final int imageSrc = filters.get(position).iconRes;
        viewHolder.image.setImageResource(imageSrc);

        final int textSrc = filters.get(position).textRes;
        viewHolder.label.setText(textSrc);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    @NonNull
    public FilterViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.filter_toolbox_object, parent, false);
        FilterViewHolder holder = new FilterViewHolder(view);
        // The click listener is bound once per holder at creation, not on each bind.
        super.bindClickListener(holder);
        return holder;
    }

}

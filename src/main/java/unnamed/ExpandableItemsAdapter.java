package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * List of groups that open in place. A group row is a ToggleHolder; while it is enabled its child
 * rows (ItemsProvider.getChildItems) follow it in items. A tap on a group row toggles it:
 * ExpandableItemViewHolder.onClick inserts or removes the child rows.
 */
public abstract class ExpandableItemsAdapter<G extends ExpandableItemViewHolder, C extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandableItemViewHolder.ExpandListener {

    public static final int TYPE_GROUP = 0;
    public static final int TYPE_CHILD = 1;

    /**
     * The rows shown: group holders, each followed by its child rows while it is expanded.
     */
    public ArrayList<Object> items;

    /**
     * The recycler views this adapter is attached to.
     */
    public ArrayList<RecyclerView> attachedViews;

    @Nullable
    public final Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof ToggleHolder ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_GROUP) {
            return createChildViewHolder(parent);
        }
        final G holder = createGroupViewHolder(parent);
        holder.listener = this;
        holder.itemView.setOnClickListener(holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Object item = getItem(position);
        if (item instanceof ToggleHolder) {
            final ToggleHolder group = (ToggleHolder) item;
            final G groupHolder = (G) holder;
            // The holder's flag follows the group's, so a tap toggles from the shown state.
            groupHolder.setExpanded(group.enabled);
            bindGroupViewHolder(groupHolder, group);
        } else {
            bindChildViewHolder((C) holder, item);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (attachedViews != null) {
            attachedViews.add(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (attachedViews != null) {
            attachedViews.remove(recyclerView);
        }
    }

    @NonNull
    public abstract G createGroupViewHolder(@NonNull ViewGroup parent);

    @NonNull
    public abstract C createChildViewHolder(@NonNull ViewGroup parent);

    public abstract void bindGroupViewHolder(@NonNull G holder, @NonNull ToggleHolder group);

    public abstract void bindChildViewHolder(@NonNull C holder, Object child);
}

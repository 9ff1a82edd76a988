package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.components.StoreFontTextView;
import com.lanretix.android.cmail.store.ui.components.StoreImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Rows of the 'My stickers' tab: the user's own sticker packages (view type 5). Outside edit mode
 * a row binds like the other package lists (status/action button). While the tab's edit action
 * mode is on, touching a row starts dragging it (the tab's ItemTouchHelper reorders the packages)
 * and its status button asks before deleting the package.
 */
public final class MyStickersAdapter extends StoreItemViewHolder<StoreMyStickersTab> {

    public MyStickersAdapter(@NonNull StoreMyStickersTab fragment) {
        super(fragment);
    }

    @NonNull
    public ChatMessage2 getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Edit mode is the tab's contextual action mode.
     */
    public boolean isEditMode() {
        return host.toolbar != null && host.toolbar.isActionModeActive();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof DragCallback)) {
            super.onBindViewHolder(viewHolder, position);
            return;
        }
        final DragCallback holder = (DragCallback) viewHolder;
        final ActionHolder item = (ActionHolder) this.items.get(position);
        bindTitle(item, holder.title);
        bindProgressImage(item, item.data.id.equals(holder.boundId), holder.image);
        holder.count.setVisibility(View.GONE);
        // Expired packages are dimmed, as in the other package lists.
        holder.container.setAlpha(AppUtils.isDateBefore(false, item.data.expirationDate) ? 0.5F : 1.0F);

        if (isEditMode()) {
            holder.container.setOnTouchListener(new StickerDragTouchListener(this, holder));
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setEnabled(true);
            holder.status.setText(R.string.dialog_delete);
            holder.status.setOnClickListener(view -> confirmDelete(holder, item));
        } else {
            holder.container.setOnTouchListener(null);
            bindActionButton(item, holder.status);
            bindClickListener(item, holder.status);
        }
        holder.boundId = item.data.id;
    }

    /**
     * Asks before deleting; the tab removes the row at the given position on the destructive
     * action (STORE_DELETING_PACK).
     */
    private void confirmDelete(@NonNull DragCallback holder, @NonNull ActionHolder item) {
        final int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || !FragmentUtils.isFragmentAlive(host)) {
            return;
        }
        final TypedBundle extras = new TypedBundle(new Bundle());
        extras.put("com.lanretix.android.cmail.STORE_ITEM_PACKAGE_ID", item.getId());
        extras.put("com.lanretix.android.cmail.POSITION", position);
        StickerUtils.INSTANCE.showDeletingPackDialog(host, extras);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 5) {
            return new DragCallback(SettingsToggleAction.inflateView(parent, R.layout.store_item_package_vertical, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Row of one own package; it is also what the tab's ItemTouchHelper drags.
     */
    public static final class DragCallback extends RecyclerView.ViewHolder {
        public final ViewGroup container = (ViewGroup) this.itemView.findViewById(R.id.stickers_item_container);
        public final StoreImageView image = (StoreImageView) this.itemView.findViewById(R.id.stickers_item_image);
        public final StoreFontTextView title = (StoreFontTextView) this.itemView.findViewById(R.id.stickers_item_title);
        public final FontTextView status = (FontTextView) this.itemView.findViewById(R.id.stickers_item_status);
        public final FontTextView count = (FontTextView) this.itemView.findViewById(R.id.stickers_item_count);
        public String boundId;

        public DragCallback(View itemView) {
            super(itemView);
        }
    }
}

/*
 * RecyclerView adapter that shows a list of NamedEntry folders, each with an icon, a name and an
 * optional count badge. Icons load through Glide with a themed placeholder. SelectableList entries
 * take their label from their gallery mode, and other entries use their own name. Each inflated
 * row gets a click listener tied to its view holder, which reports clicks through
 * ActionClickListener8.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.util.List;

public final class ContactListAdapter extends SafeNotifyRecyclerAdapter {
    public List<NamedEntry> folders;
    public GalleryItemCallback listener;

    /**
     * Caches the icon, name and count views of one folder row so binding does no repeated lookups.
     */
    public static final class ContactViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView countView;
        public final TextView nameView;

        public ContactViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.countView = (TextView) view.findViewById(R.id.tv_number);
        }
    }

    /**
     * Applies the themed placeholder and an ObjectKey built from the entry's timestamp as
     * signature, so a changed timestamp makes Glide treat the image as new instead of reusing its
     * cache.
     */
    public static void loadFolderIcon(@NonNull RequestBuilder baseRequestBuilder, @NonNull ImageView imageView, @NonNull NamedEntry namedEntry) {
        baseRequestBuilder.apply(new RequestOptions().placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.imageSample)).signature(new ObjectKey(namedEntry.timestamp))).into(imageView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The folders list must be set before the adapter is queried; a null list throws here.
        return this.folders.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
        NamedEntry namedEntry = this.folders.get(i);
        RequestManager imageRequestManager = Glide.with(contactViewHolder.itemView.getContext());
        // The badge shows the larger of the item count and flags, e.g. 3 items with flags 5 shows
        // "5". When both are 0 the badge is set to GONE.
        int size = Math.max(namedEntry.items.size(), namedEntry.flags);
        TextView textView = contactViewHolder.countView;
        if (size > 0) {
            textView.setText(String.valueOf(size));
            textView.setVisibility(0);
        } else {
            textView.setVisibility(8);
        }
        boolean z = namedEntry instanceof SelectableList;
        ImageView imageView = contactViewHolder.iconView;
        TextView textView2 = contactViewHolder.nameView;
        if (z) {
            SelectableList selectableList = (SelectableList) namedEntry;
            int i2 = selectableList.mode;
            textView2.setText(GalleryUtils.getGalleryTypeName(i2));
            // Mode 4 uses a themed "other" icon resource; any other mode loads the entry's
            // description as the image source.
            if (i2 == 4) {
                loadFolderIcon(imageRequestManager.load(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewGalleryFolderListItemOtherIcon)), imageView, selectableList);
                return;
            }
            loadFolderIcon(imageRequestManager.load(selectableList.description), imageView, selectableList);
            return;
        }
        textView2.setText(namedEntry.name);
        loadFolderIcon(imageRequestManager.load(namedEntry.description), imageView, namedEntry);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflateView = SettingsToggleAction.inflateView(viewGroup, R.layout.gallery_folder_list_item, viewGroup, false);
        ContactViewHolder contactViewHolder = new ContactViewHolder(inflateView);
        // The listener receives both the adapter and this holder, so a click can resolve the row's
        // current position.
        inflateView.setOnClickListener(new ActionClickListener8(this, contactViewHolder, 0));
        return contactViewHolder;
    }
}

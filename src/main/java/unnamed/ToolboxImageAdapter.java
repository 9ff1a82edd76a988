/*
 * Shows asset images in a selectable recycler list: each holder loads its item's named file from
 * the app's assets into its image view with Glide, and click handling is attached through the base
 * adapter.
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

import java.util.ArrayList;

public final class ToolboxImageAdapter extends BaseSelectableAdapter {

    /**
     * Must be set before the list is drawn, since the count and binding read it directly.
     */
    public ArrayList<SketchItem> items;

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;

        public ImageViewHolder(@NonNull View view) {
            super(view);
            this.image = (ImageView)view.findViewById(R.id.iv_toolbox_image);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int pos) {
        // Ids come from each item's hashCode, so they are only as stable and unique as that hash.
        return this.items.get(pos).hashCode();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        // Holders here come from onCreateViewHolder below.
        ImageViewHolder holder = (ImageViewHolder)viewHolder;
        holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageView iv = holder.image;
        RequestBuilder<Drawable> inlineited = Glide.with(iv.getContext()).load("file:///android_asset/" + this.items.get(pos).name);
        inlineited.apply(new RequestOptions());
        inlineited.into(iv);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = SettingsToggleAction.inflateView(parent, R.layout.sketch_toolbox_image, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        bindClickListener(holder);
        return holder;
    }
}

/*
 * RecyclerView adapter that shows a list of SketchItem entries as images. Each image is loaded
 * with Glide from the app's assets by item name, and the row at selectedPosition is marked
 * selected. View holders are inflated from the sketch_frame layout and passed to the base class's
 * click binding.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.util.ArrayList;

public final class SketchFrameAdapter extends BaseSelectableAdapter
{

    /**
     * A raw list; every element is cast to SketchItem when read.
     */
    public ArrayList items;

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final long getItemId(int i)
    {
        // Item ids come from each item's hashCode, so items whose hashCodes are equal share an id.
        return (long)((SketchItem)items.get(i)).hashCode();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int i)
    {
        SketchFrameViewHolder stickerviewholder = (SketchFrameViewHolder)viewholder;
        stickerviewholder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageView imageview = stickerviewholder.imageView;
        RequestBuilder<Drawable> imagerequestbuilder = Glide.with(imageview.getContext()).load("file:///android_asset/" + ((SketchItem)items.get(i)).name);
        imagerequestbuilder.apply(new RequestOptions());
        imagerequestbuilder.into(imageview);
        // Only the row whose position equals selectedPosition shows as selected; binding every row
        // again refreshes the highlight.
        boolean flag = selectedPosition == i;
        stickerviewholder.container.setSelected(flag);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewgroup, int i)
    {
        // The view is not attached to the parent here; the RecyclerView attaches it.
        View view = SettingsToggleAction.inflateView(viewgroup, R.layout.sketch_frame, viewgroup, false);
        SketchFrameViewHolder holder = new SketchFrameViewHolder(view);
        // Clicks are wired once per holder, not on each bind.
        bindClickListener(holder);
        return holder;
    }

    public static final class SketchFrameViewHolder extends RecyclerView.ViewHolder
    {

        public final FrameLayout container;
        public final ImageView imageView;

        public SketchFrameViewHolder(@NonNull View view)
        {
            super(view);
            // Both views must exist in the sketch_frame layout.
            container = (FrameLayout)view.findViewById(R.id.fl_container);
            imageView = (ImageView)view.findViewById(R.id.iv_frame_image);
        }
    }

}

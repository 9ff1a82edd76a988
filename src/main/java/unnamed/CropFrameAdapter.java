/*
 * RecyclerView adapter that shows crop frames, each as an image loaded with Glide from the frame's
 * file URI with a text label under it. The selected row comes from the inherited selectedPosition
 * field, and the row whose position matches has its container marked selected. The base class's
 * bindClickListener attaches click handling to each holder as it is created. The frames list must
 * be assigned before the RecyclerView first queries the adapter.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.util.List;

public final class CropFrameAdapter extends BaseSelectableAdapter {

    /**
     * getItemCount and onBindViewHolder read this list with no null check, so it must be set
     * before the adapter is attached.
     */
    public List<CropFrame> frames;

    @Override
    public final int getItemCount() {
        return frames.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached to the parent here; the RecyclerView attaches it itself when it
        // lays out the holder.
        final View v = SettingsToggleAction.inflateView(parent, R.layout.sketch_crop_frame, parent, false);
        final FrameViewHolder viewHolder = new FrameViewHolder(v);

        bindClickListener(viewHolder);

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameViewHolder viewHolder = (FrameViewHolder) holder;
        // The scale type is set on every bind, so a recycled view also shows the whole image
        // inside its bounds.
        viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        ImageView imageView = viewHolder.imageView;
        RequestManager withGlide = Glide.with(imageView.getContext());
        RequestBuilder<Drawable> requestBuilder = withGlide.load(frames.get(position).cropFileUri);

        // Default options, so the request adds no transformation or placeholder of its own.
        RequestOptions opt = new RequestOptions();

        requestBuilder.apply(opt);
        requestBuilder.into(imageView);

        // The selected state is recomputed on every bind, so a recycled holder does not keep the
        // selected state of its previous position.
        viewHolder.container.setSelected(selectedPosition == position);
        viewHolder.titleView.setText(frames.get(position).cropLabel);
    }

    public static final class FrameViewHolder extends RecyclerView.ViewHolder {

        public final ViewGroup container;
        public final ImageView imageView;
        public final TextView titleView;

        public FrameViewHolder(@NonNull View itemView) {
            super(itemView);

            // These IDs belong to the sketch_crop_frame layout that onCreateViewHolder inflates; a
            // layout without them would leave these fields null.
            container = itemView.findViewById(R.id.fl_container);
            imageView = itemView.findViewById(R.id.iv_frame_image);
            titleView = itemView.findViewById(R.id.tv_frame_title);
        }
    }
}

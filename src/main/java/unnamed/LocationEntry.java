/*
 * RecyclerView row for a shared location. It binds a fixed generic title limited to two lines and
 * the timestamp, and hides the participants line. It then loads a square static map of latitude
 * and longitude into the preview through Glide, showing a theme-resolved placeholder until the map
 * arrives. LocationViewHolder caches the views the binding uses.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.HistoryID;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.Date;

public final class LocationEntry<T extends LocationEntry.LocationViewHolder> extends ItemBase {
    /**
     * These coordinates feed the static map URL; they start at 0.0 and must be set before binding.
     */
    public double longitude;
    public double latitude;

    public static final class LocationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each view is looked up once, when the holder is created, so each bind only sets content.
         */
        public LocationViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.rl_container_revoke_entry);
            this.titleView = view.findViewById(R.id.tv_revoke_entry_title);
            this.timestampView = view.findViewById(R.id.tv_revoke_entry_timestamp);
            this.participantsView = view.findViewById(R.id.tv_revoke_entry_participants);
            this.previewImage = view.findViewById(R.id.iv_revoke_entry_file_preview);
            ImageView videoOverlay = view.findViewById(R.id.iv_revoke_entry_video_preview_overlay);
        }

        public final RelativeLayout container;
        public final FontTextView participantsView;
        public final FontTextView timestampView;
        public final ImageView previewImage;
        public final FontTextView titleView;
    }

    public LocationEntry(HistoryID historyID, Date date) {
        super(historyID, date);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isSelected) {
        LocationViewHolder locationViewHolder = (LocationViewHolder) viewHolder;
        locationViewHolder.container.setSelected(isSelected);
        locationViewHolder.titleView.setMaxLines(2);
        locationViewHolder.titleView.setText(R.string.location_generic_name);
        locationViewHolder.timestampView.setText(getTimestampText());
        // 8 is View.GONE, so the participants line is removed from the layout, not just made
        // invisible.
        locationViewHolder.participantsView.setVisibility(8);
        ImageView imageView = locationViewHolder.previewImage;
        Context context = imageView.getContext();
        // The same size is used for width and height, so a dimension of 120 px requests a 120 by
        // 120 map image.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.broadcast_revoke_location_snapshot_size);
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext()).load(LocationUtils.buildStaticMapUrl(this.latitude, this.longitude, dimensionPixelSize, dimensionPixelSize));
        requestBuilder.apply(new RequestOptions().placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.imageLocationSample)));
        // Glide's into cancels any earlier request on this ImageView, so a recycled holder does
        // not end up showing the previous row's map.
        requestBuilder.into(imageView);
    }

    @Override
    public final int getItemType() {
        // The fixed value 2 identifies location rows to code that dispatches on item type.
        return 2;
    }
}

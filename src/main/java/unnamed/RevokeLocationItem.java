/*
 * A list row for a revoked location entry, with item type 5. Binding sets the row's selection
 * state, a generic location title limited to two lines, the timestamp and the
 * undelivered-recipients text from the base item. It then uses Glide to load a square static map
 * snapshot for the stored coordinates, showing a theme-supplied placeholder while it loads. The
 * nested holder looks up its views by id once, when it is created.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.HistoryID;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.Date;
import java.util.List;

public final class RevokeLocationItem<T extends RevokeLocationItem.RevokeLocationViewHolder> extends UndeliveredRecipientsItem {

    /**
     * Coordinates for the map snapshot. They are plain fields set outside the constructor, so they
     * read 0.0 until assigned.
     */
    public double latitude;
    public double longitude;

    @Override
    public final int getItemType() {
        return 5;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean selected) {
        RevokeLocationViewHolder holder = (RevokeLocationViewHolder) viewHolder;
        // The holder is reused across rows, so every view is set on each bind rather than only
        // when it changes.
        holder.container.setSelected(selected);
        holder.titleView.setMaxLines(2);
        holder.titleView.setText(R.string.location_generic_name);
        holder.timestampView.setText(this.getTimestampText());
        SpannableString spannableString = this.buildUndeliveredText();
        holder.participantsView.setText(spannableString);
        ImageView imageView = holder.filePreview;
        int imageResolution = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.broadcast_revoke_location_snapshot_size);
        // The same pixel size is passed as width and height, which gives a square map image
        // matching the snapshot dimension.
        RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(LocationUtils.buildStaticMapUrl(this.latitude, this.longitude, imageResolution, imageResolution));
        // The placeholder resource is resolved from the theme attribute at bind time, so it
        // follows the current theme.
        request.apply(new RequestOptions().placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.imageLocationSample)));
        request.into(imageView);
    }

    public static final class RevokeLocationViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout container;
        public final FontTextView titleView;
        public final FontTextView timestampView;
        public final FontTextView participantsView;
        public final ImageView filePreview;

        public RevokeLocationViewHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.rl_container_revoke_entry);
            this.titleView = itemView.findViewById(R.id.tv_revoke_entry_title);
            this.timestampView = itemView.findViewById(R.id.tv_revoke_entry_timestamp);
            this.participantsView = itemView.findViewById(R.id.tv_revoke_entry_participants);
            this.filePreview = itemView.findViewById(R.id.iv_revoke_entry_file_preview);
            ImageView videoPreviewOverlay = itemView.findViewById(R.id.iv_revoke_entry_video_preview_overlay);
        }
    }

    public RevokeLocationItem(HistoryID historyID, List recipients, Date date) {
        super(historyID, recipients, date);
    }
}

package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

/**
 * Row of the location entries list (layout location_entry): icon, title, subtitle, a detail count
 * with its icon, and the check mark.
 */
public final class LocationEntryViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final TextView detail;
    public final ImageView detailsIcon;
    public final ImageView check;

    public LocationEntryViewHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_icon);
        title = itemView.findViewById(R.id.tv_title);
        subtitle = itemView.findViewById(R.id.tv_subtitle);
        detail = itemView.findViewById(R.id.tv_detail);
        detailsIcon = itemView.findViewById(R.id.iv_details_icon);
        check = itemView.findViewById(R.id.iv_check);
    }
}

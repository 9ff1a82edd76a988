package unnamed;

import android.view.View;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.HistoryID;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Revoke row of a transferred file that is no image or video: its name, with the default file
 * icon as preview.
 */
public final class FileRevokedEntry extends RevokedEntry<RevokedEntry.RevokeEntryViewHolder> {

    /** Full path of the transferred file. */
    public String path;

    public FileRevokedEntry(HistoryID id, List recipients, Date timestamp) {
        super(id, recipients, timestamp);
    }

    @Override
    public void bindHeader(RevokeEntryViewHolder holder) {
        holder.title.setText(path == null ? "" : new File(path).getName());
    }

    @Override
    public void bindFooter(RevokeEntryViewHolder holder) {
        holder.preview.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewFileDefaultIcon));
        holder.overlayPreview.setVisibility(View.GONE);
    }
}

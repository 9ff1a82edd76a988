package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.HistoryID;

import java.io.File;
import java.util.Date;

/**
 * Plain file row of a single chat's revoke list (SingleRevokeEntriesFragment.createEntry): the
 * file's name, with the default file icon as preview, like FileRevokedEntry in the broadcast
 * revoke list.
 */
public final class FilePathEntry extends ChatEntry<ChatEntry.ShareViewHolder> {

    /** Full path of the transferred file. */
    public String filePath;

    public FilePathEntry(@NonNull HistoryID id, @NonNull Date timestamp) {
        super(id, timestamp);
    }

    @Override
    public final void bindViewHolder(@NonNull Holder holder) {
        holder.preview.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewFileDefaultIcon));
        // Recycled views may still show a badge of an earlier media entry.
        holder.overlay.setVisibility(View.GONE);
    }

    @Override
    public final void bindTitle(Holder holder) {
        holder.title.setText(filePath == null ? "" : new File(filePath).getName());
    }

    @Override
    public final void bindPreviewContent(@NonNull ShareViewHolder holder) {
        bindViewHolder(new Holder(holder));
    }

    @Override
    public final void bindCustomContent(@NonNull ShareViewHolder holder) {
        bindTitle(new Holder(holder));
    }

    /**
     * Type 1: RevokeEntriesAdapter's file share row (ChatEntry.ShareViewHolder), as for
     * FileTransferPreviewEntry.
     */
    @Override
    public final int getItemType() {
        return 1;
    }
}

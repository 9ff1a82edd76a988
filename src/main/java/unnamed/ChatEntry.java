/*
 * Base for list entries shown in a RecyclerView through a ShareViewHolder. bindViewHolder sets the
 * shared parts itself: the selection state, a two-line title limit, the timestamp and a hidden
 * participants line. It hands the preview and any remaining content to the two abstract bind
 * methods that each subclass supplies. ShareViewHolder looks its views up once per item view, and
 * Holder narrows one down to the preview, overlay and title that entries bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.HistoryID;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.Date;

public abstract class ChatEntry<T extends ChatEntry.ShareViewHolder> extends ItemBase<T> {

    public ChatEntry(@NonNull HistoryID id, @NonNull Date timestamp) {
        super(id, timestamp);
    }

    public abstract void bindPreviewContent(@NonNull ShareViewHolder holder);

    public abstract void bindCustomContent(@NonNull ShareViewHolder holder);

    /**
     * The steps run in a fixed order: bindCustomContent comes last, so a subclass can override the
     * max lines, timestamp text or participants visibility set earlier here.
     */
    @Override
    public void bindViewHolder(@NonNull T holder, int position, boolean selectMode) {
        // setSelected takes selectMode directly, so the container of every row is marked selected
        // whenever select mode is on.
        holder.container.setSelected(selectMode);

        // Title
        holder.titleView.setMaxLines(2);

        // Preview content
        bindPreviewContent(holder);

        // Timestamp
        holder.timestampView.setText(getTimestampText());

        // Participants
        holder.participantsView.setVisibility(View.GONE);

        // Custom content
        bindCustomContent(holder);
    }

    /**
     * Each entry takes exactly one span, and the method is final so no subclass can change that.
     */
    @Override
    public final int getSpanCount() {
        return 1;
    }

    public static final class ShareViewHolder extends RecyclerView.ViewHolder {

        // View members
        public final RelativeLayout container;
        public final ImageView filePreviewView;
        public final ImageView videoOverlayView;
        public final FontTextView titleView;
        public final FontTextView timestampView;
        public final FontTextView participantsView;

        /**
         * Each view is looked up by id once, when the holder is created. findViewById returns null
         * for any id missing from the inflated layout, so the layout must contain all six.
         */
        public ShareViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.rl_container_revoke_entry);
            titleView = view.findViewById(R.id.tv_revoke_entry_title);
            timestampView = view.findViewById(R.id.tv_revoke_entry_timestamp);
            participantsView = view.findViewById(R.id.tv_revoke_entry_participants);
            filePreviewView = view.findViewById(R.id.iv_revoke_entry_file_preview);
            videoOverlayView = view.findViewById(R.id.iv_revoke_entry_video_preview_overlay);
        }
    }

    /**
     * Binds the file preview and its video/GIF overlay of the entry.
     */
    public abstract void bindViewHolder(@NonNull Holder holder);

    /**
     * Binds the title line of the entry.
     */
    public abstract void bindTitle(Holder holder);

    /**
     * The preview, overlay and title views of a ShareViewHolder, as the entries bind them.
     */
    public static final class Holder {
        public final ImageView preview;
        public final ImageView overlay;
        public final FontTextView title;

        /**
         * Only references are copied, so any change made through a Holder acts on the
         * ShareViewHolder's own views.
         */
        public Holder(@NonNull ShareViewHolder holder) {
            preview = holder.filePreviewView;
            overlay = holder.videoOverlayView;
            title = holder.titleView;
        }
    }
}

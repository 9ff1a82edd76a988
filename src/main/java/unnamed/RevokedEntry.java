/*
 * Base list item for revoked history entries, built on UndeliveredRecipientsItem. Its view holder
 * finds the row's container, title, timestamp, participants and preview views by id, and
 * bindViewHolder fills them in a fixed order while subclasses supply the header and footer parts.
 */
package unnamed;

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

public abstract class RevokedEntry<T extends RevokedEntry.RevokeEntryViewHolder> extends UndeliveredRecipientsItem<T> {

    public static final class RevokeEntryViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout container;
        public final ImageView overlayPreview;
        public final ImageView preview;
        public final FontTextView participants;
        public final FontTextView timestamp;
        public final FontTextView title;

        /**
         * Assumes the layout contains every listed id with the matching view type; a wrong type
         * fails the cast.
         */
        public RevokeEntryViewHolder(View itemView) {
            super(itemView);
            this.container = (RelativeLayout) itemView.findViewById(R.id.rl_container_revoke_entry);
            this.title = (FontTextView) itemView.findViewById(R.id.tv_revoke_entry_title);
            this.timestamp = (FontTextView) itemView.findViewById(R.id.tv_revoke_entry_timestamp);
            this.participants = (FontTextView) itemView.findViewById(R.id.tv_revoke_entry_participants);
            this.preview = (ImageView) itemView.findViewById(R.id.iv_revoke_entry_file_preview);
            this.overlayPreview = (ImageView) itemView.findViewById(R.id.iv_revoke_entry_video_preview_overlay);
        }
    }

    public RevokedEntry(HistoryID id, List recipients, Date timestamp) {
        super(id, recipients, timestamp);
    }

    @Override
    public void bindViewHolder(T holder, int selectedCount, boolean isSelected) {
        holder.container.setSelected(isSelected);
        // Common parts are set around the subclass hooks: bindHeader runs after the title line
        // limit, bindFooter runs last, after the timestamp and participant text.
        holder.title.setMaxLines(2);
        bindHeader(holder);
        holder.timestamp.setText(getTimestampText());
        SpannableString participantsText = buildUndeliveredText();
        holder.participants.setText(participantsText);
        bindFooter(holder);
    }

    @Override
    public final int getItemType() {
        return 4;
    }

    /**
     * Called during bindViewHolder before the timestamp is set.
     */
    public abstract void bindHeader(RevokeEntryViewHolder holder);

    /**
     * Called last in bindViewHolder, after the participants text is set.
     */
    public abstract void bindFooter(RevokeEntryViewHolder holder);
}

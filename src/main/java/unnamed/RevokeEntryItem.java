/*
 * List entry for a revoke item. bindViewHolder fills a RevokeEntryHolder with the selection state,
 * the item's text as a title of at most two lines and the inherited timestamp text, and it hides
 * the participants line. The holder finds its four views by id once, when it is constructed.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.Date;
import java.util.List;

public final class RevokeEntryItem<T extends RevokeEntryItem.RevokeEntryHolder> extends UndeliveredRecipientsItem
{
    /**
     * Title text; the constructor does not take it, so it is assigned afterwards.
     */
    public String text;
    
    @Override
    public final int getItemType() {
        // Always type 0; whatever holder is bound must be a RevokeEntryHolder, because
        // bindViewHolder casts it.
        return 0;
    }
    
    @Override
    public final void bindViewHolder(final RecyclerView.ViewHolder holder, final int position, final boolean selected) {
        final RevokeEntryHolder entryHolder = (RevokeEntryHolder)holder;
        entryHolder.container.setSelected(selected);
        final FontTextView title = entryHolder.title;
        title.setMaxLines(2);
        title.setText(this.text);
        entryHolder.timestamp.setText(this.getTimestampText());
        // 8 is View.GONE, so the participants line takes no layout space.
        entryHolder.participants.setVisibility(8);
    }
    
    public RevokeEntryItem(final HistoryID id, final List<URI> participants, final Date date) {
        super(id, participants, date);
    }
    
    public static final class RevokeEntryHolder extends RecyclerView.ViewHolder
    {
        public final RelativeLayout container;
        public final FontTextView title;
        public final FontTextView timestamp;
        public final FontTextView participants;
        
        public RevokeEntryHolder(final View view) {
            super(view);
            this.container = (RelativeLayout)view.findViewById(R.id.rl_container_revoke_entry);
            this.title = (FontTextView)view.findViewById(R.id.tv_revoke_entry_title);
            this.timestamp = (FontTextView)view.findViewById(R.id.tv_revoke_entry_timestamp);
            this.participants = (FontTextView)view.findViewById(R.id.tv_revoke_entry_participants);
        }
    }
}

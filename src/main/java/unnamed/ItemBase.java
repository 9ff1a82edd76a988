package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.HistoryID;

import java.text.DateFormat;
import java.util.Date;

/**
 * A history entry shown as a row of the revoke entries list, sorted by its date.
 *
 * @param <T> the view holder the row binds to
 */
public abstract class ItemBase<T extends RecyclerView.ViewHolder> {

    @NonNull
    public final HistoryID historyId;

    /** The entry's date, which orders the rows. */
    @NonNull
    public final Date sortKey;

    public ItemBase(@NonNull HistoryID historyId, @NonNull Date sortKey) {
        this.historyId = historyId;
        this.sortKey = sortKey;
    }

    /** The view type the adapter creates the holder for. */
    public abstract int getItemType();

    /** Shows the entry in holder, marked when selected. */
    public abstract void bindViewHolder(@NonNull T holder, int position, boolean selected);

    /** The entry's date and time as the rows show it (short, in the default locale). */
    @NonNull
    public String getTimestampText() {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(sortKey);
    }

    /** Columns the row takes in the grid. */
    public int getSpanCount() {
        return 1;
    }
}

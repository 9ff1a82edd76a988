package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Call details entry that wraps a {@link Call}.
 */
public class CallLogEntry2 {

    /**
     * {@link Call} represented by this entry
     */
    public final Call call;

    public final ResultForwardingFragment callback;

    public String entryName = "CallDetailBaseEntry";


    /**
     * Constructor
     *
     * @param data Entry data
     */
    public CallLogEntry2(HistoryEntryData<Call> data, ResultForwardingFragment callback) {
        // Only the call is taken from data; the wrapper itself is not kept.
        this.callback = callback;
        this.call = data.getData();
    }

    /**
     * Returns the view type used by the {@link CallDetailsAdapter} for this entry.
     *
     * @return The view type
     */
    public int getViewType() {
        // Every entry of this class reports view type 0.
        return 0;
    }

    /**
     * Called when a view holder for this entry should be bound.
     *
     * @param holder The view holder instance
     * @param position The entry's position in the adapter
     */
    public void bindViewHolder(CallDetailsAdapter.BaseViewHolder holder, int position) {
        // Timestamp
        Context context = holder.timestampText.getContext();
        String timestamp = DateFormatter.formatTimestamp(context, call.getHistoryTimestamp());
        holder.timestampText.setText(timestamp);

        // call state text
        holder.callStateText.setText(HistoryEntryUtils.getCallDescription(call));

        // call duration text
        if (call.getMissed() || call.getStateDisconnectedReason() == Call.DisconnectedStateReason.REASON_CANCELED_PICKED_UP_SOMEWHERE_ELSE
                || call.getStateDisconnectedReason() == Call.DisconnectedStateReason.REASON_CANCELED_DECLINED_SOMEWHERE_ELSE) {
            // Missed calls and calls picked up or declined on another device show no duration.
            // Visibility is set in both branches because holders are reused across entries.
            holder.callDurationText.setVisibility(View.GONE);
        } else {
            holder.callDurationText.setVisibility(View.VISIBLE);
            holder.callDurationText.setText(DateFormatter.formatDuration(call.getDuration(), true));
        }

        // Sim slot type icon
        int simSlotIcon = HistoryEntryUtils.getCallSimSlotIcon(call);
        // -1 means no SIM slot icon applies, so the view is hidden instead of keeping a previous
        // entry's image.
        if (simSlotIcon == -1) {
            holder.simSlotIcon.setVisibility(View.GONE);
        } else {
            holder.simSlotIcon.setVisibility(View.VISIBLE);
            holder.simSlotIcon.setImageResource(simSlotIcon);
        }

        // indicator icon
        holder.indicatorIcon.setImageResource(HistoryEntryUtils.getCallIcon(call));

        // Line used text
        bindIdentity(call.getUserIdentity(), holder.lineUsedText);
    }

    /**
     * Called on selection/deselection change
     *
     * @param selected The new selection state
     */
    public void onSelectionChanged(boolean selected) {
        // Do nothing
    }

    /**
     * The entry's media leaves the screen: true releases it fully (a playing file stops), false
     * only lets go of the views (see {@link AudioSeekHelper#reset(boolean)}).
     */
    public void onVisibilityChanged(boolean outside) {
        // Base entries hold no media; entries with a file (FileTransferItem) release it.
    }

    /**
     * The screen of the entry is paused (true): its media stops.
     */
    public void setPaused(boolean paused) {
        onVisibilityChanged(paused);
    }

    /**
     * The entry's view holder is recycled: its views are released; true also stops its media.
     */
    public void setRecycled(boolean stopMedia) {
        onVisibilityChanged(stopMedia);
    }

    /**
     * Binds the given identity to the correspondent text view
     *
     * @param identity The identity
     * @param textView The {@link TextView} to show the identity's name
     */
    public void bindIdentity(@Nullable URI identity, @NonNull TextView textView) {
        // A null or empty name hides the label and skips the tint and text.
        String identityName = BackupUtils.getAccountName(identity);
        if (TextUtils.isEmpty(identityName)) {
            textView.setVisibility(View.GONE);
            return;
        }
        // Background colour
        int color = BackupUtils.getAccountColor(identity);
        // A colour of 0 leaves the background tint unchanged.
        if (color != 0) {
            DrawableCompat.setTint(textView.getBackground(), color);
        }

        // Show line used
        textView.setText(identityName);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Entries are equal when they wrap equal calls. The callback and entryName play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Call that = ((CallLogEntry2) o).call;
        return call != null ? call.equals(that) : that == null;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: hashes only the call, or 0 when it is null.
        return call != null ? call.hashCode() : 0;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewHolderType {
    }
}

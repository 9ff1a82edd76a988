/*
 * Chat-list row that shows a day separator instead of a message. formatTimestamp turns the item's
 * date into a label: the today or yesterday string, or a date pattern that depends on whether the
 * year matches. bindViewHolder stores the binding and position, resets view effects, and writes
 * that label and the theme text colour into the name view. The item has no balloon or avatar, so
 * those lookups return null.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.HistoryEntry;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.Date;

public final class DateSeparatorItem extends com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
{
    /**
     * Must be set before bindViewHolder runs, since formatTimestamp expects a non-null date.
     */
    public Date date;
    public HistoryEntry historyEntry2;

    @NonNull
    public static String formatTimestamp(@NonNull Date day)
    {
        // Result -1 picks the yesterday string and 0 picks the today string; any other difference
        // is formatted as a date.
        int intValue = AppUtils.daysBetween(day, new Date());

        if (intValue == -1)
        {
            boolean debuggable = WmcApplication.debuggable;

            Context context = COMLibApp.getContext();

            return context.getString(R.string.chat_timestamp_yesterday);
        }

        if (intValue == 0)
        {
            boolean debuggable = WmcApplication.debuggable;

            Context context = COMLibApp.getContext();
            String val = context.getString(R.string.chat_timestamp_today);

            return val;
        }

        // Receives both the same-year pattern attribute and the general pattern attribute, and
        // DateFormatter chooses between them.
        return DateFormatter.formatDate(day, R.attr.generalSameYearDatePattern, R.attr.generalDatePattern);
    }

    @Override
    public final int getLayoutResId()
    {
        return 16;
    }

    @Override
    public final boolean supportsBalloon()
    {
        return false;
    }

    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding holder,
                                           int position)
    {
        // The holder must be a FilePreviewBinding; the cast fails otherwise.
        FilePreviewBinding binding = (FilePreviewBinding)holder;
        this.binding = binding;

        this.position = position;

        FilePreviewBinding binding1 = (FilePreviewBinding)this.binding;
        resetViewEffects(binding1.container);
        FontTextView nameView = binding1.nameView;
        Context context = nameView.getContext();
        int element = getTextColor(context);
        nameView.setTextColor(element);
        String timeStamp = formatTimestamp(this.date);
        nameView.setText(timeStamp);
        // 0 is View.VISIBLE, so a view hidden by earlier use of the holder is shown again.
        nameView.setVisibility(0);
    }

    @Override
    @Nullable
    public final View getBalloonView(@NonNull MotionEvent event)
    {
        return null;
    }

    @Override
    @Nullable
    public final ImageView getAvatarView()
    {
        return null;
    }

    public DateSeparatorItem(Context context,
                             BaseChatFragment fragment,
                             HistoryEntry entry)
    {
        super(context, fragment, entry);
    }
}

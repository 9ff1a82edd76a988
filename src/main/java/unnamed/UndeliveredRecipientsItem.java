/*
 * Base list item for recipients a message was not delivered to. It builds the notice text that
 * names how many participants missed the message.
 */
package unnamed;

import android.text.SpannableString;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.Date;
import java.util.List;

public abstract class UndeliveredRecipientsItem<T extends RecyclerView.ViewHolder> extends ItemBase<T>
{

    public final List<URI> participants;

    public UndeliveredRecipientsItem(HistoryID id, List<URI> participantsList, Date sortingDate)
    {
        super(id, sortingDate);
        participants = participantsList;
    }

    public final SpannableString buildUndeliveredText()
    {
        final String recipients;
        // Exactly one participant uses the singular string. Any other count, zero included, uses
        // the plural string formatted with the count.
        if (participants.size() == 1)
        {
            recipients = COMLibApp.getContext().getString(R.string.group_chat_participants_number_singular);
        }
        else
        {
            recipients = COMLibApp.getContext().getString(R.string.group_chat_participants_number, participants.size());
        }

        final int themeColorPrimary = ContextCompat.getColor(COMLibApp.getContext(), AttributeManager.INSTANCE.getResourceId(com.airbnb.lottie.R.attr.colorPrimary));

        final String message = COMLibApp.getContext().getString(R.string.chat_undelivered_messages_not_delivered_to) + " " + recipients;

        // The colored span runs from the message length minus the recipients length to the end, so
        // it covers only the recipients part after the space.
        return StringFormatter.colorize(message, themeColorPrimary, message.length() - recipients.length(), message.length());
    }
}

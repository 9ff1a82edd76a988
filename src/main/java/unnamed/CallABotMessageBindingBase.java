package unnamed;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

/**
 * Views of the chatbot general card message (chatbot_message_general_card): the bot name label
 * over the cards, the card list, the status and timestamp texts; the only variable is the
 * incoming flag. The same views stand under the names each of their readers uses.
 */
public abstract class CallABotMessageBindingBase extends ViewDataBinding {
    @NonNull
    public final Space callABotSpace;

    /**
     * The bot name label (bound: its start padding follows the incoming flag).
     */
    @NonNull
    public final FontTextView nameLabel;

    @NonNull
    public final FontTextView timestampText;

    @NonNull
    public final ListRecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FontTextView messageStatus;

    // The name label under the names the mapper and the chatbot title update read.
    @NonNull
    public final FontTextView titleText;
    @NonNull
    public final FontTextView title;

    public boolean mIncoming;

    public CallABotMessageBindingBase(Object bindingComponent, View root, Space callABotSpace, FontTextView nameLabel,
                                      FontTextView timestampText, ListRecyclerView recyclerView,
                                      ConstraintLayout rootLayout, FontTextView messageStatus) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.callABotSpace = callABotSpace;
        this.nameLabel = nameLabel;
        this.timestampText = timestampText;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.messageStatus = messageStatus;
        titleText = nameLabel;
        title = nameLabel;
    }

    public abstract void setIncoming(boolean incoming);
}

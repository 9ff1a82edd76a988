package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

/**
 * Views of the chatbot text card (chatbot_message_card_text). Each view is also held under the
 * names its readers use.
 */
public abstract class FileBinding extends ViewDataBinding {

    @NonNull
    public final Space avatarLayout;
    @NonNull
    public final ChatMessageBalloonView balloonView;
    @NonNull
    public final ChatMessageBalloonView messageBalloon;
    @NonNull
    public final ChatMessageBalloonView messageContainer;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ListRecyclerView listView;
    @NonNull
    public final ListRecyclerView suggestionList;
    @NonNull
    public final ListRecyclerView suggestionsList;
    /** The card text, bound from the spec. */
    @NonNull
    public final FontTextView textView;
    @NonNull
    public final FontTextView titleText;
    /** Timestamp and status of the card (card_timestamp). */
    @NonNull
    public final FontTextView messageText;
    @NonNull
    public final ImageView avatarView;

    @Bindable
    @Nullable
    public LayoutSpec spec;

    public FileBinding(Object bindingComponent, View root, Space space, ChatMessageBalloonView balloonView,
                       ConstraintLayout layout, ListRecyclerView recyclerView, FontTextView firstText,
                       FontTextView secondText, ImageView avatar) {
        super(bindingComponent, root, 0);
        avatarLayout = space;
        this.balloonView = balloonView;
        messageBalloon = balloonView;
        messageContainer = balloonView;
        rootLayout = layout;
        listView = recyclerView;
        suggestionList = recyclerView;
        suggestionsList = recyclerView;
        textView = firstText;
        titleText = firstText;
        messageText = secondText;
        avatarView = avatar;
    }

    public abstract void setSpec(@Nullable LayoutSpec spec);

    public final void setChatbotData(@Nullable LayoutSpec spec) {
        setSpec(spec);
    }
}

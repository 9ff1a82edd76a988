package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.OverlayImageView;

/**
 * Views of the chatbot YouTube card with title (chatbot_message_card_youtube_wit): balloon, card
 * layout, title, video thumbnail, suggestions and subtitle, and the card's variables: its layout
 * spec and whether it is outgoing.
 */
public abstract class ChatItemYoutubeBinding extends ViewDataBinding {
    @NonNull
    public final ChatMessageBalloonView balloonView;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final OverlayImageView mediaOverlay;

    @NonNull
    public final ListRecyclerView suggestions;

    @NonNull
    public final FontTextView subtitleText;

    /**
     * Title, subtitle and balloon style of the card.
     */
    @Nullable
    public LayoutSpec viewModel;

    /**
     * Outgoing cards fill the width of their parent.
     */
    public boolean outgoing;

    public ChatItemYoutubeBinding(Object bindingComponent, View root, ChatMessageBalloonView balloonView, ConstraintLayout layout, FontTextView titleText, OverlayImageView mediaOverlay, ListRecyclerView suggestions, FontTextView subtitleText) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.balloonView = balloonView;
        this.layout = layout;
        this.titleText = titleText;
        this.mediaOverlay = mediaOverlay;
        this.suggestions = suggestions;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(@Nullable LayoutSpec viewModel);

    public abstract void setOutgoing(boolean outgoing);
}

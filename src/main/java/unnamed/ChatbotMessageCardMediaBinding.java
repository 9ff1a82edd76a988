/*
 * Abstract data binding for a chatbot media card message. It keeps final references to the card's
 * views and one bindable LayoutSpec variable. A concrete subclass implements setItem and copies
 * the spec's values into these views. Views and variable are fixed at construction, and only the
 * spec changes afterwards.
 */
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
import com.lanretix.android.cmail.components.OverlayImageView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public abstract class ChatbotMessageCardMediaBinding extends ViewDataBinding {

    @NonNull
    public final ChatMessageBalloonView balloonView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final OverlayImageView overlayImage;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final Space spacer;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final FontTextView timeText;
    @NonNull
    public final ListRecyclerView reactionList;
    @NonNull
    public final FontTextView senderText;
    @NonNull
    public final FontTextView bodyText;
    @NonNull
    public final ImageView thumbnail;


    /**
     * Assigning this public field directly does not mark the binding dirty or request a rebind;
     * setItem in the subclass does both, so changes should go through it.
     */
    @Bindable()
    public LayoutSpec item;


    /**
     * Implementations store the spec, raise dirty bit 1 and schedule a rebind; a null spec is
     * accepted and binds default values.
     */
    public abstract void setItem(@Nullable LayoutSpec item);

    public ChatbotMessageCardMediaBinding(Object _bindingComponent, View _root, Space spacer, ChatMessageBalloonView balloonView, ConstraintLayout rootLayout, OverlayImageView overlayImage, ImageView avatarImage, ImageView statusIcon, ProgressWheel progressWheel, ImageView iconView, FontTextView timeText, ListRecyclerView reactionList, FontTextView senderText, FontTextView bodyText, ImageView thumbnail) {
        // The third argument is the number of observable local fields; zero means no field is
        // registered for change tracking, which is why the subclass's onFieldChange has nothing to
        // handle.
        super(_bindingComponent, _root, 0);
        this.spacer = spacer;
        this.balloonView = balloonView;
        this.rootLayout = rootLayout;
        this.overlayImage = overlayImage;
        this.avatarImage = avatarImage;
        this.statusIcon = statusIcon;
        this.progressWheel = progressWheel;
        this.iconView = iconView;
        this.timeText = timeText;
        this.reactionList = reactionList;
        this.senderText = senderText;
        this.bodyText = bodyText;
        this.thumbnail = thumbnail;
    }
}

package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.components.BadgeFontTextView;
import com.lanretix.android.cmail.components.ChatListEntryGroupTextView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Views of a group chat row in the chat list (chat_list_entry_group_chat): avatar, broadcast,
 * draft, status and mute icons, subject, participants counter, last sender and message, time and
 * unread badge.
 */
public abstract class GroupChatListEntryBinding extends ViewDataBinding {
    @NonNull
    public final WMCLottieImageView avatar;

    @NonNull
    public final ImageView broadcastIcon;

    @NonNull
    public final ImageView draftIcon;

    /** Message status / entry type icon (iv_message_status). */
    @NonNull
    public final ImageView notificationIcon;

    @NonNull
    public final ImageView mutedIcon;

    @NonNull
    public final ConstraintLayout rootLayout;

    /** The row root, whose activated state marks the open chat on tablets. */
    @NonNull
    public final ConstraintLayout activatedView;

    @NonNull
    public final FontTextView lastMessage;

    @NonNull
    public final FontTextView timestamp;

    @NonNull
    public final FontTextView subject;

    @NonNull
    public final BadgeFontTextView unreadBadge;

    @NonNull
    public final ChatListEntryGroupTextView participantName;

    @NonNull
    public final FontTextView participantsCounter;

    public GroupChatListEntryBinding(Object bindingComponent, View root, WMCLottieImageView avatar, ImageView broadcastIcon,
                                     ImageView draftIcon, ImageView notificationIcon, ImageView mutedIcon,
                                     ConstraintLayout rootLayout, FontTextView lastMessage, FontTextView timestamp,
                                     FontTextView subject, BadgeFontTextView unreadBadge,
                                     ChatListEntryGroupTextView participantName, FontTextView participantsCounter) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.avatar = avatar;
        this.broadcastIcon = broadcastIcon;
        this.draftIcon = draftIcon;
        this.notificationIcon = notificationIcon;
        this.mutedIcon = mutedIcon;
        this.rootLayout = rootLayout;
        this.activatedView = rootLayout;
        this.lastMessage = lastMessage;
        this.timestamp = timestamp;
        this.subject = subject;
        this.unreadBadge = unreadBadge;
        this.participantName = participantName;
        this.participantsCounter = participantsCounter;
    }
}

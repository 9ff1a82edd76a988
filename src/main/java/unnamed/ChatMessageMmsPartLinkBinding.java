/*
 * Base data-binding holder with six non-null view references, assigned once in the constructor. It
 * passes 0 local fields to ViewDataBinding, so it tracks no observables of its own.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ChatMessageMmsPartLinkBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ChatMessageBalloonView balloonView;

    @NonNull
    public final FontTextView bodyText;

    @NonNull
    public final View rootOverlay;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final FontTextView titleText;

    /**
     * Parameters arrive in a different order than the fields are declared (overlay, avatar,
     * status, balloon, title, body), so callers must follow this order.
     */
    public ChatMessageMmsPartLinkBinding(Object bindingComponent, View view, View rootOverlay,
                                  ImageView avatarImage, ImageView statusImage, ChatMessageBalloonView balloonView,
                                  FontTextView titleText, FontTextView bodyText) {
        super(bindingComponent, view, 0);
        this.rootOverlay = rootOverlay;
        this.avatarImage = avatarImage;
        this.statusImage = statusImage;
        this.balloonView = balloonView;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }
}

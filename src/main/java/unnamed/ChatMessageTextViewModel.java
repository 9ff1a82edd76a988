/*
 * Holds the bound views of a chat text message layout, an icon, a balloon and a text view, for a
 * data-binding subclass.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ChatMessageTextViewModel extends ViewDataBinding {
    @NonNull
    public final ChatMessageBalloonView balloonView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final FontTextView textView;

    public ChatMessageTextViewModel(Object obj, View view, ImageView imageView, ChatMessageBalloonView chatMessageBalloonView, FontTextView fontTextView) {
        // 0 is the number of observable local fields, so the binding tracks none.
        super(obj, view, 0);
        this.iconView = imageView;
        this.balloonView = chatMessageBalloonView;
        this.textView = fontTextView;
    }
}

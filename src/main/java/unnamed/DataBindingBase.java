package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Views of the "is typing" row of a chat (chat_message_is_typing): the text telling who is typing.
 */
public abstract class DataBindingBase extends ViewDataBinding {
    @NonNull
    public final FontTextView typingMessageText;

    public DataBindingBase(Object bindingComponent, View root, FontTextView typingMessageText) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.typingMessageText = typingMessageText;
    }
}

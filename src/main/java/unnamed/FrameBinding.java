package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding of the call separator row of a chat (layout chat_message_call_separator): the call's
 * description with its icon and the call time.
 */
public abstract class FrameBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout rootLayout;
    /** ll_message_wrapper */
    @NonNull
    public final LinearLayout callContainer;
    /** tv_call_timestamp */
    @NonNull
    public final FontTextView callTime;
    /** tv_unread_messages_separator_message */
    @NonNull
    public final FontTextView callDescription;

    public FrameBinding(Object bindingComponent, View root, FrameLayout rootLayout, LinearLayout callContainer,
            FontTextView callTime, FontTextView callDescription) {
        // No local field is observed, hence the 0.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.callContainer = callContainer;
        this.callTime = callTime;
        this.callDescription = callDescription;
    }
}

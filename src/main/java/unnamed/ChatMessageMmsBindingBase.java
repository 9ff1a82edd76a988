package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Views of the MMS text part without subject (chat_message_mms_part_text_no_subject_incoming): the
 * more button, the tap-to-preview row and the text.
 */
public abstract class ChatMessageMmsBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView ivMmsMore;

    @NonNull
    public final ChatMessageTextViewModel tapToPreview;

    @NonNull
    public final FontTextView tvMms;

    public ChatMessageMmsBindingBase(Object bindingComponent, View root, ImageView ivMmsMore, ChatMessageTextViewModel tapToPreview, FontTextView tvMms) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.ivMmsMore = ivMmsMore;
        this.tapToPreview = tapToPreview;
        this.tvMms = tvMms;
    }
}

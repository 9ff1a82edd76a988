package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Views of the chatbot contact row of a vCard balloon (chat_message_row_vcard_chatbot_contact):
 * photo, info wrapper, contact name and description.
 */
public abstract class ChatVCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final FontTextView nameView;

    @NonNull
    public final FontTextView descriptionView;

    public ChatVCardBinding(Object bindingComponent, View root, ImageView imageView, RelativeLayout layout, FontTextView nameView, FontTextView descriptionView) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.layout = layout;
        this.nameView = nameView;
        this.descriptionView = descriptionView;
    }
}

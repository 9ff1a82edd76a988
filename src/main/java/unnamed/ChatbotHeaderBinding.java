package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.components.OverlayImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding of chatbot_message_header, the chatbot's card at the top of a chatbot chat
 * (ChatbotHeaderItem fills it). ChatbotMessageHeaderBinding is the implementation that
 * DataBinderMapperImpl creates; the constructor takes the views in its order.
 */
public abstract class ChatbotHeaderBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView avatarView;

    /** The chatbot's welcome image above the texts; hidden when it has none. */
    @NonNull
    public final OverlayImageView welcomeImageView;

    @NonNull
    public final FontTextView descriptionView;

    @NonNull
    public final FontTextView nameView;

    @NonNull
    public final FontTextView nicknameView;

    @NonNull
    public final FontTextView shortMessageView;

    @NonNull
    public final FontTextView subscribersView;

    protected ChatbotHeaderBinding(Object bindingComponent, View root, RelativeLayout rootLayout, ImageView avatarView,
                                   OverlayImageView welcomeImageView, FontTextView descriptionView,
                                   FontTextView nameView, FontTextView nicknameView, FontTextView shortMessageView,
                                   FontTextView subscribersView) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.welcomeImageView = welcomeImageView;
        this.descriptionView = descriptionView;
        this.nameView = nameView;
        this.nicknameView = nicknameView;
        this.shortMessageView = shortMessageView;
        this.subscribersView = subscribersView;
    }
}

package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.indicators.WMCPageIndicator;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

/**
 * Views of the chatbot wit card message (chatbot_message_general_card_wit): the card list with
 * its page indicator, the bot avatar and name, the two card-wide texts and the labels; the only
 * variable is the card width. The same views stand under the names each of their readers uses.
 */
public abstract class CallAreaBinding extends ViewDataBinding {
    @NonNull
    public final Space spaceBotInfo;

    @NonNull
    public final FontTextView tvBotName;

    @NonNull
    public final FontTextView tvContactAvatar;

    @NonNull
    public final ListRecyclerView contents;

    @NonNull
    public final WMCPageIndicator cpiPages;

    @NonNull
    public final ImageView ivContactAvatar;

    @NonNull
    public final ConstraintLayout llContactAvatar;

    @NonNull
    public final FontTextView tvVendorName;

    // The same views under the names the mapper and the wit card message read.
    @NonNull
    public final FontTextView titleText;
    @NonNull
    public final FontTextView descriptionText;
    @NonNull
    public final FontTextView messageText;
    @NonNull
    public final FontTextView messageStatus;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ListRecyclerView recyclerView;
    @NonNull
    public final WMCPageIndicator pageIndicator;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final FontTextView titleView;

    // Labels over the card, looked up by id (no bound expression uses them).
    public final View topLabel;
    public final View leftLabel;
    public final View rightLabel;

    /**
     * Width of the card texts.
     */
    public int mWidth;

    public CallAreaBinding(Object bindingComponent, View root, Space spaceBotInfo, FontTextView tvBotName,
                           FontTextView tvContactAvatar, ListRecyclerView contents, WMCPageIndicator cpiPages,
                           ImageView ivContactAvatar, ConstraintLayout llContactAvatar, FontTextView tvVendorName) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.spaceBotInfo = spaceBotInfo;
        this.tvBotName = tvBotName;
        this.tvContactAvatar = tvContactAvatar;
        this.contents = contents;
        this.cpiPages = cpiPages;
        this.ivContactAvatar = ivContactAvatar;
        this.llContactAvatar = llContactAvatar;
        this.tvVendorName = tvVendorName;
        titleText = tvBotName;
        descriptionText = tvContactAvatar;
        messageText = tvBotName;
        messageStatus = tvContactAvatar;
        rootLayout = llContactAvatar;
        container = llContactAvatar;
        recyclerView = contents;
        pageIndicator = cpiPages;
        avatarView = ivContactAvatar;
        titleView = tvVendorName;
        topLabel = root.findViewById(R.id.top_label);
        leftLabel = root.findViewById(R.id.left_label);
        rightLabel = root.findViewById(R.id.right_label);
    }

    public abstract void setWidth(int width);

    public final void setCardWidth(int width) {
        setWidth(width);
    }

    public final int getWidth() {
        return mWidth;
    }
}

package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;

/**
 * Views of the outgoing vCard row (chat_message_vcard_outgoing) in the order of their view ids;
 * up to three contacts show in the included chat_message_row_vcard rows.
 */
public abstract class VCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView acceptButton;
    @NonNull
    public final ImageView downloadButton;
    @NonNull
    public final ImageView optionsButton;
    @NonNull
    public final ImageView actionView;
    @NonNull
    public final ImageView fileIconView;
    @NonNull
    public final ChatMessageRowVcardBinding firstVcard;
    @NonNull
    public final ChatMessageRowVcardBinding secondVcard;
    @NonNull
    public final ChatMessageRowVcardBinding thirdVcard;
    @NonNull
    public final ChatMessageBalloonView balloonView;
    @NonNull
    public final LinearLayout vcardsContainer;
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final RelativeLayout headerView;
    @NonNull
    public final FontTextView timeStampView;
    @NonNull
    public final FontTextView timeView;
    @NonNull
    public final ImageView statusView;
    @NonNull
    public final WMCLottieView iconView;
    @NonNull
    public final FontTextView subtitleView;
    @NonNull
    public final FontTextView fileSizeView;
    @NonNull
    public final FontTextView titleView;
    @NonNull
    public final FontTextView contactsCountView;

    public VCardBinding(Object bindingComponent, View root, ImageView acceptButton, ImageView downloadButton, ImageView optionsButton, ImageView actionView, ImageView fileIconView, ChatMessageRowVcardBinding firstVcard, ChatMessageRowVcardBinding secondVcard, ChatMessageRowVcardBinding thirdVcard, ChatMessageBalloonView balloonView, LinearLayout vcardsContainer, ProgressWheel progressWheel, RelativeLayout container, RelativeLayout headerView, FontTextView timeStampView, FontTextView timeView, ImageView statusView, WMCLottieView iconView, FontTextView subtitleView, FontTextView fileSizeView, FontTextView titleView, FontTextView contactsCountView) {
        // The 3 are the included contact rows, the observed local fields.
        super(bindingComponent, root, 3);
        this.acceptButton = acceptButton;
        this.downloadButton = downloadButton;
        this.optionsButton = optionsButton;
        this.actionView = actionView;
        this.fileIconView = fileIconView;
        this.firstVcard = firstVcard;
        this.secondVcard = secondVcard;
        this.thirdVcard = thirdVcard;
        this.balloonView = balloonView;
        this.vcardsContainer = vcardsContainer;
        this.progressWheel = progressWheel;
        this.container = container;
        this.headerView = headerView;
        this.timeStampView = timeStampView;
        this.timeView = timeView;
        this.statusView = statusView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.fileSizeView = fileSizeView;
        this.titleView = titleView;
        this.contactsCountView = contactsCountView;
    }
}

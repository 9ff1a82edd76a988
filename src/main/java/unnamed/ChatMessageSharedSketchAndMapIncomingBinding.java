/*
 * Abstract binding that only holds six final view references for one message layout, stored
 * exactly as passed to the constructor; subclasses add the binding logic.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ChatMessageSharedSketchAndMapIncomingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBalloonBackground;
    @NonNull
    public final ChatMessageBalloonView balloonView;
    @NonNull
    public final RelativeLayout flMmsText;
    @NonNull
    public final ImageView ivMmsMore;
    @NonNull
    public final WMCLottieView lottieView;
    @NonNull
    public final FontTextView tvMms;

    /**
     * No view lookup happens here; callers must pass the views already found in the inflated root.
     */
    public ChatMessageSharedSketchAndMapIncomingBinding(
        Object bindingComponent,
        View root,
        ImageView ivBalloonBackground,
        ChatMessageBalloonView balloonView,
        RelativeLayout flMmsText,
        ImageView ivMmsMore,
        WMCLottieView lottieView,
        FontTextView tvMms
    ) {
        // The last argument is the count of observable local fields, so this base registers none
        // of its own.
        super(bindingComponent, root, 0);
        this.ivBalloonBackground = ivBalloonBackground;
        this.balloonView = balloonView;
        this.flMmsText = flMmsText;
        this.ivMmsMore = ivMmsMore;
        this.lottieView = lottieView;
        this.tvMms = tvMms;
    }
}

/*
 * Abstract data-binding base for a chatbot media card message layout. It holds the bound variables
 * message and selected, and the views the layout exposes, all passed in through the constructor. A
 * concrete subclass implements the two setters that update the bound variables.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public abstract class ChatbotMessageCardMediaWitBinding extends ViewDataBinding {

    /**
     * Bound variable that the layout reads; setMessage updates it.
     */
    @Bindable
    public LayoutSpec message;

    @Bindable
    public boolean selected;

    public abstract void setMessage(@Nullable LayoutSpec layoutSpec);

    public abstract void setSelected(boolean bool);

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ChatMessageBalloonView balloonView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FontTextView textView;
    @NonNull
    public final OverlayImageView overlayImageView;
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final View divider;
    @NonNull
    public final ListRecyclerView listRecyclerView;
    @NonNull
    public final FontTextView subtitleView;

    /**
     * The third constructor argument, 0, is the count of observed local fields. Parameter names
     * are offset from the fields: imageView2 fills imageView1, imageView3 fills imageView2 and
     * imageView4 fills imageView3.
     */
    public ChatbotMessageCardMediaWitBinding(Object obj, View view, ImageView imageView, ChatMessageBalloonView chatMessageBalloonView, ConstraintLayout constraintLayout, FontTextView fontTextView, OverlayImageView overlayImageView2, ImageView imageView2, ImageView imageView3, ProgressWheel progressWheel2, ImageView imageView4, View view2, ListRecyclerView listRecyclerView2, FontTextView fontTextView2) {
        super(obj, view, 0);
        this.imageView = imageView;
        this.balloonView = chatMessageBalloonView;
        this.rootLayout = constraintLayout;
        this.textView = fontTextView;
        this.overlayImageView = overlayImageView2;
        this.imageView1 = imageView2;
        this.imageView2 = imageView3;
        this.progressWheel = progressWheel2;
        this.imageView3 = imageView4;
        this.divider = view2;
        this.listRecyclerView = listRecyclerView2;
        this.subtitleView = fontTextView2;
    }
}

/*
 * Data-binding base for a chat message balloon layout. It holds the layout's non-null views (the
 * balloon, its constraint root, a title, a subtitle and a list) and two bindable variables,
 * highlighted and item. The generated subclass implements the setters and applies the variables to
 * those views.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public abstract class MessageBalloonBinding extends ViewDataBinding {

    @NonNull
    public final ChatMessageBalloonView balloonView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FontTextView titleView;

    @NonNull
    public final ListRecyclerView listView;

    @NonNull
    public final FontTextView subtitleView;

    @Bindable
    public boolean highlighted;

    /**
     * Layout spec shown in the balloon; setItem accepts null.
     */
    @Bindable
    public LayoutSpec item;

    public MessageBalloonBinding(Object obj, View view, ChatMessageBalloonView balloonView, ConstraintLayout rootLayout, FontTextView titleView, ListRecyclerView listView, FontTextView subtitleView) {
        // The 0 is the number of local observable fields this binding tracks.
        super(obj, view, 0);
        this.balloonView = balloonView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.listView = listView;
        this.subtitleView = subtitleView;
    }

    public abstract void setHighlighted(boolean z);

    public abstract void setItem(@Nullable LayoutSpec item);
}

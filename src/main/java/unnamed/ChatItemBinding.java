/*
 * Data-binding base class for a chat item layout. It holds non-null references to the layout's
 * views: the title and subtitle texts, the container, the image overlay, the message balloon, the
 * list, the spacer and the avatar. It also holds the bindable LayoutSpec item. A subclass supplies
 * setItem, and the constructor only stores the views it is given.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public abstract class ChatItemBinding extends ViewDataBinding {

  /**
   * The LayoutSpec the layout is bound to; it is set through setItem.
   */
  @Bindable
  public LayoutSpec item;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final OverlayImageView imageOverlay;

  @NonNull
  public final ChatMessageBalloonView balloonView;

  @NonNull
  public final ListRecyclerView list;

  /**
   * Implemented by the subclass, which also stores the item.
   */
  public abstract void setItem(@Nullable LayoutSpec item);



  @NonNull
  public final Space spacer;

  @NonNull
  public final ImageView avatar;

  /**
   * Callers must pass the views in this parameter order; the title and subtitle are both
   * FontTextView, so swapping them still compiles.
   */
  public ChatItemBinding(Object bindingComponent, View componentView,
                            Space componentSpace,
                            ChatMessageBalloonView componentChatMessageBalloonView,
                            ConstraintLayout componentConstraintLayoutContainer,
                            OverlayImageView componentImageOverlay,
                            ListRecyclerView componentCardRecyclerView,
                            FontTextView componentTitleText,
                            FontTextView componentSubtitleText,
                            ImageView componentAvatar
  ) {
      // The 0 is ViewDataBinding's count of local observable fields, so this binding tracks none
      // of its own.
      super(bindingComponent, componentView, 0);

      this.spacer = componentSpace;

     //message balloon
    this.balloonView = componentChatMessageBalloonView;

     this.container = componentConstraintLayoutContainer;

     // image overlay
    this.imageOverlay=componentImageOverlay;

    this.list = componentCardRecyclerView;



    this.titleText = componentTitleText;
    this.subtitleText = componentSubtitleText;
    this.avatar = componentAvatar;
  }
}

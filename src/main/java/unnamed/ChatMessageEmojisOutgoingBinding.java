/*
 * A data-binding base class that holds typed references to the views of an outgoing emoji chat
 * message layout. A subclass finds the views and passes them to the constructor, which stores each
 * one in a final field. Callers then reach the views through these fields instead of looking each
 * one up by id.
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

public abstract class ChatMessageEmojisOutgoingBinding extends ViewDataBinding {

  @NonNull
  public final ChatMessageBalloonView balloonView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FontTextView statusView;

  @NonNull
  public final FontTextView subtitleView;

  @NonNull
  public final FontTextView timeView;

  @NonNull
  public final FontTextView titleView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final WMCLottieView lottieView;

  /**
   * Four parameters are FontTextView and two are ImageView. Subclasses must pass views in this
   * exact order, because swapping two views of the same type still compiles but binds the wrong
   * view to a field.
   */
  public ChatMessageEmojisOutgoingBinding(Object bindingComponent, View view, ImageView imageView, RelativeLayout container,
      ChatMessageBalloonView balloonView, FontTextView titleView, FontTextView subtitleView,
      ImageView iconView, WMCLottieView lottieView, FontTextView timeView, FontTextView statusView) {
    // A local field count of 0 means the binding observes no observable fields, so no change
    // listeners are registered.
    super(bindingComponent, view, 0);

    this.imageView = imageView;
    this.container = container;
    this.balloonView = balloonView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.lottieView = lottieView;
    this.timeView = timeView;
    this.statusView = statusView;
  }
}

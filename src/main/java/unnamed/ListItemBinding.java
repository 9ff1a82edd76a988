/*
 * An abstract data binding for a list item layout. It holds an icon, a container and three font
 * text views: title, subtitle and detail. The third argument passed to ViewDataBinding is 0, which
 * declares no observed local fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FontTextView title;

  @NonNull
  public final FontTextView subtitle;

  @NonNull
  public final FontTextView detail;

  /**
   * The constructor takes the views in field order: icon, container, title, subtitle, detail.
   */
  public ListItemBinding(Object obj, View view, ImageView imageView, RelativeLayout relativeLayout, FontTextView fontTextView, FontTextView fontTextView2, FontTextView fontTextView3) {
    super(obj, view, 0);
    this.icon = imageView;
    this.container = relativeLayout;
    this.title = fontTextView;
    this.subtitle = fontTextView2;
    this.detail = fontTextView3;
  }
}

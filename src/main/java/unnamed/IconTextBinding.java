/*
 * Data-binding holder for a layout with one icon ImageView and one title FontTextView. A generated
 * subclass passes both views in. The 0 in the super call means the binding tracks no observable
 * local fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class IconTextBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final FontTextView titleText;

  public IconTextBinding(final Object _bindingComponent, final View _root,
      final ImageView iconImage, final FontTextView titleText) {
    super(_bindingComponent, _root, 0);
    this.iconImage = iconImage;
    this.titleText = titleText;
  }
}

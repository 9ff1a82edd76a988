/*
 * Data-binding class that exposes an ImageView and a ProgressWheel from its layout. It registers
 * no observable local fields with ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.ProgressWheel;

public abstract class ImageProgressBinding extends ViewDataBinding {
  @NonNull public final ImageView imageView;
  @NonNull public final ProgressWheel progressWheel;
  public ImageProgressBinding(Object bindingComponent, View root, ImageView imageView, ProgressWheel progressWheel) {
    super(bindingComponent, root, 0);
    this.imageView = imageView;
    this.progressWheel = progressWheel;
  }
}

package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the MMS image balloon: the image view, and the balloon size set through setItem.
 */
public abstract class MmsImageBindingBase extends ViewDataBinding {

  @Bindable
  public BalloonSize item;

  @NonNull
  public final ImageView imageView;

  public MmsImageBindingBase(Object bindingComponent, View root, ImageView imageView) {
    super(bindingComponent, root, 0);
    this.imageView = imageView;
  }

  public abstract void setItem(@Nullable BalloonSize item);
}

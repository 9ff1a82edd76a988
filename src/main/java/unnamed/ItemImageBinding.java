/*
 * Data-binding base for a layout with one image view and a BalloonSize view model. The concrete
 * subclass implements setViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @Bindable
    public BalloonSize viewModel;

    public ItemImageBinding(Object obj, View view, ImageView imageView) {
        // 0 is the count of observed local fields passed to ViewDataBinding.
        super(obj, view, 0);
        this.imageView = imageView;
    }

    public abstract void setViewModel(@Nullable BalloonSize size);
}

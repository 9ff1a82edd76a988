package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

/**
 * Binding for the sketch list toolbox (sketch_list_toolbox): a horizontal list of objects and a
 * back button.
 */
public abstract class SketchColorBinding extends ViewDataBinding {
    @NonNull
    public final ListRecyclerView list;

    @NonNull
    public final ImageView backButton;

    public SketchColorBinding(Object obj, View view, ListRecyclerView list, ImageView backButton) {
        // The 0 passed here means the binding has no local bindings to observe.
        super(obj, view, 0);
        this.list = list;
        this.backButton = backButton;
    }
}

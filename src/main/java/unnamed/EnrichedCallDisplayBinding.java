package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.calls.enriched.ui.EnrichedCallDisplayView;

/**
 * Binding of the enriched call display layout, whose root is the display view itself.
 */
public abstract class EnrichedCallDisplayBinding extends ViewDataBinding {
    @NonNull
    public final EnrichedCallDisplayView displayView;

    public EnrichedCallDisplayBinding(Object bindingComponent, View root, EnrichedCallDisplayView displayView) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.displayView = displayView;
    }
}

package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;

/**
 * Binding for the sketch toolbox (sketch_toolbox): the brush, text, balloon, color and shape tool
 * buttons. It has no variables or observable fields.
 */
public final class SketchToolboxBinding extends ViewDataBinding {
    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    @NonNull
    public final ImageButton brushButton;

    @NonNull
    public final ImageButton textButton;

    @NonNull
    public final ImageButton balloonButton;

    @NonNull
    public final ImageButton colorButton;

    @NonNull
    public final ImageButton shapeButton;

    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.ib_sketch_tool_brush, 1);
        viewIndexes.put(R.id.ib_sketch_tool_text, 2);
        viewIndexes.put(R.id.ib_sketch_tool_balloon, 3);
        viewIndexes.put(R.id.ib_sketch_tool_color, 4);
        viewIndexes.put(R.id.ib_sketch_tool_shape, 5);
    }

    public SketchToolboxBinding(Object bindingContext, View view, ImageButton brushButton, ImageButton textButton,
                                ImageButton balloonButton, ImageButton colorButton, ImageButton shapeButton) {
        // The 0 passed here means the binding has no local bindings to observe.
        super(bindingContext, view, 0);
        this.brushButton = brushButton;
        this.textButton = textButton;
        this.balloonButton = balloonButton;
        this.colorButton = colorButton;
        this.shapeButton = shapeButton;
    }

    /**
     * Binds the toolbox views found under [view], the root of a sketch_toolbox layout.
     */
    public SketchToolboxBinding(Object bindingContext, View view) {
        this(bindingContext, view,
                view.findViewById(R.id.ib_sketch_tool_brush),
                view.findViewById(R.id.ib_sketch_tool_text),
                view.findViewById(R.id.ib_sketch_tool_balloon),
                view.findViewById(R.id.ib_sketch_tool_color),
                view.findViewById(R.id.ib_sketch_tool_shape));
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all the work there is, since no values are bound.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 1 marks bindings as pending until the next executeBindings call clears it.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields exist, so a field change never causes a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object obj) {
        // No variables are declared, so none is accepted.
        return false;
    }
}

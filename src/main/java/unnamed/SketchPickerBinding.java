package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.components.colorpicker.ColorView;

/**
 * Binding for the sketch brushes toolbox: the brush color, the choose/eraser/pen/clear buttons and
 * the size and opacity seek bars.
 */
public abstract class SketchPickerBinding extends ViewDataBinding {
    @NonNull
    public final ColorView colorView;

    @NonNull
    public final ImageView brushColorButton;

    @NonNull
    public final ImageView eraserButton;

    @NonNull
    public final ImageView penButton;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final ConstraintLayout brushesLayout;

    @NonNull
    public final SeekBar sizeSeekBar;

    @NonNull
    public final SeekBar opacitySeekBar;

    public SketchPickerBinding(Object obj, View view, ColorView colorView, ImageView brushColorButton, ImageView eraserButton,
                               ImageView penButton, ImageView clearButton, ConstraintLayout brushesLayout, SeekBar sizeSeekBar,
                               SeekBar opacitySeekBar) {
        // The 0 passed here means the binding has no local bindings to observe.
        super(obj, view, 0);
        this.colorView = colorView;
        this.brushColorButton = brushColorButton;
        this.eraserButton = eraserButton;
        this.penButton = penButton;
        this.clearButton = clearButton;
        this.brushesLayout = brushesLayout;
        this.sizeSeekBar = sizeSeekBar;
        this.opacitySeekBar = opacitySeekBar;
    }
}

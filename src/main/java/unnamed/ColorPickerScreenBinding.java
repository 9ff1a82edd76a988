/*
 * Data binding holder for a color picker screen: it keeps final references to the toolbar, two
 * color picker views, a layered image view, seven sketch color bindings, a sketch picker, a
 * toolbox binding, a container and a quick share item, all fixed when the binding is built and
 * never reassigned.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.quickshare.components.QuickShareItem;
import com.lanretix.android.cmail.components.colorpicker.ColorPickerView;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.calmetra.wmc.imagelibrary.transformations.ui.WMCLayerImageView;

public abstract class ColorPickerScreenBinding extends ViewDataBinding {

    @NonNull
    public final CustomToolbar toolbar;

    @NonNull
    public final ColorPickerView colorPickerView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ColorPickerView colorPickerSecondary;

    @NonNull
    public final WMCLayerImageView layerImageView;

    /**
     * The seven SketchColorBinding fields each hold one nested binding, filled in the order the
     * constructor receives them.
     */
    @NonNull
    public final SketchColorBinding sketchColor1;

    @NonNull
    public final SketchPickerBinding sketchPicker;

    @NonNull
    public final SketchColorBinding sketchColor2;

    @NonNull
    public final SketchColorBinding sketchColor3;

    @NonNull
    public final SketchColorBinding sketchColor4;

    @NonNull
    public final SketchColorBinding sketchColor5;

    @NonNull
    public final SketchColorBinding sketchColor6;

    @NonNull
    public final SketchColorBinding sketchColor7;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final QuickShareItem quickShareItem;

    /**
     * The sketch tool buttons (brush, text, balloon, color, shape) of the included sketch_toolbox.
     */
    @NonNull
    public final SketchToolboxBinding toolbox;

    /**
     * The parameter order differs from the field order: toolbar, layer image view and toolbox come
     * last, so a caller must pass every view positionally in exactly this sequence, and each
     * argument is stored unchanged in its field.
     */
    public ColorPickerScreenBinding(final Object obj, final View view, final ColorPickerView colorPickerView, final ConstraintLayout constraintLayout, final ColorPickerView colorPickerSecondary, final SketchColorBinding sketchColor1, final SketchPickerBinding sketchPicker, final SketchColorBinding sketchColor2, final SketchColorBinding sketchColor3, final SketchColorBinding sketchColor4, final SketchColorBinding sketchColor5, final SketchColorBinding sketchColor6, final SketchColorBinding sketchColor7, final LinearLayout container, final QuickShareItem quickShareItem, final CustomToolbar toolbar, final WMCLayerImageView layerImageView, final SketchToolboxBinding toolbox) {
        // The 8 is passed to ViewDataBinding as its local field count, the number of observable
        // slots this binding tracks for changes.
        super(obj, view, 8);
        this.colorPickerView = colorPickerView;
        this.constraintLayout = constraintLayout;
        this.colorPickerSecondary = colorPickerSecondary;
        this.sketchColor1 = sketchColor1;
        this.sketchPicker = sketchPicker;
        this.sketchColor2 = sketchColor2;
        this.sketchColor3 = sketchColor3;
        this.sketchColor4 = sketchColor4;
        this.sketchColor5 = sketchColor5;
        this.sketchColor6 = sketchColor6;
        this.sketchColor7 = sketchColor7;
        this.container = container;
        this.quickShareItem = quickShareItem;
        this.toolbar = toolbar;
        this.layerImageView = layerImageView;
        this.toolbox = toolbox;
    }
}

package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.imagelibrary.gpuimage.GPUImageView;

/**
 * Binding of the selfie sticker editor layout (sketch_selfie_sticker_fragment): the photo, skin
 * and drawing layers inside the canvas container, the touch view over them, and the included
 * toolbox and toolbar. SketchLayoutBinding is the built implementation.
 */
public abstract class SketchSelfieStickerFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final GPUImageView gpuImageView;
    @NonNull
    public final SketchColorBinding toolbox;
    @NonNull
    public final ImageView drawView;
    @NonNull
    public final ImageView skinView;
    @NonNull
    public final LinearLayout highlight;
    @NonNull
    public final RelativeLayout canvasContainer;
    @NonNull
    public final ToolbarBinding toolbarHolder;
    @NonNull
    public final View touchView;

    public SketchSelfieStickerFragmentBinding(Object component, View root, ConstraintLayout container, GPUImageView gpuImageView,
            SketchColorBinding toolbox, ImageView drawView, ImageView skinView, LinearLayout highlight,
            RelativeLayout canvasContainer, ToolbarBinding toolbarHolder, View touchView) {
        // The two included bindings are the observed local fields 0 and 1.
        super(component, root, 2);
        this.container = container;
        this.gpuImageView = gpuImageView;
        this.toolbox = toolbox;
        this.drawView = drawView;
        this.skinView = skinView;
        this.highlight = highlight;
        this.canvasContainer = canvasContainer;
        this.toolbarHolder = toolbarHolder;
        this.touchView = touchView;
    }
}

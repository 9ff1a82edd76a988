package unnamed;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

/**
 * A single layer which can be rendered onto a canvas.
 */
public abstract class CanvasLayer {

    /**
     * Current render state.
     */
    @NonNull
    public final RenderState renderState;

    /**
     * Constructor.
     *
     * @param renderState The render state to use.
     */
    public CanvasLayer(@NonNull RenderState renderState) {
        // The render state is fixed for the whole life of the layer, because the field is final.
        this.renderState = renderState;
    }

    /**
     * Draw layer on the canvas.
     *
     * @param canvas The canvas to draw on.
     */
    public abstract void draw(@NonNull Canvas canvas);
}

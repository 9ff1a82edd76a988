/*
 * Reacts to the secondary color picker panel: hiding does nothing, while showing stores the given
 * int as the brush color, makes it fully opaque, moves the opacity slider to 32, applies the color
 * and swaps the secondary picker for the main sketch picker.
 */
package unnamed;

public final class SketchSecondaryColorPickerListener implements PanelStateListener {
    public final SketchFragment presenter;

    public SketchSecondaryColorPickerListener(final SketchFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onPanelHidden(int progress) {
    }

    @Override
    public final void onPanelShown(final int brushSize) {
        final SketchFragment sketchFragment = this.presenter;
        final PaintStyle paint = sketchFragment.controller.brush;
        // The parameter named brushSize is stored as the brush color.
        paint.color = brushSize;
        paint.alpha = 255;
        sketchFragment.binding.sketchPicker.opacitySeekBar.setProgress(32);
        // Runs after color, alpha and slider are set so the applied brush uses the new values.
        sketchFragment.applyBrushColor();
        sketchFragment.toolboxManager.setToolboxVisibility(8, sketchFragment.binding.colorPickerSecondary);
        sketchFragment.toolboxManager.setToolboxVisibility(0, sketchFragment.binding.sketchPicker.getRoot());
    }
}

/*
 * Listener that updates the sketch brush size only when the user releases the size seek bar;
 * progress changes during the drag are ignored, so the brush changes once per gesture.
 */
package unnamed;

import android.widget.SeekBar;

/** SeekBar listener */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final SketchFragment owner;

    public SeekBarListener(SketchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean fromUser) {

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        SketchFragment owner = this.owner;

        PaintStyle paint = owner.controller.brush;
        int progress = owner.binding.sketchPicker.sizeSeekBar.getProgress();
        int offset = Constants3.SIZE_OFFSET;

        // Both values derive from progress plus SIZE_OFFSET: the stored size is that level times
        // the owner's stampMultiplier, while setSizeLevel receives the unscaled level.
        paint.size = (progress + offset) * owner.stampMultiplier;
        owner.controller.brush.setSizeLevel(owner.binding.sketchPicker.sizeSeekBar.getProgress() + offset);
    }
}

/*
 * Maps the opacity bar to the brush alpha and previews it in the color view while the user drags;
 * on release, the owner applies the brush color.
 */
package unnamed;

import android.widget.SeekBar;

import com.lanretix.android.cmail.components.colorpicker.ColorView;

public final class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
	public final SketchFragment owner;

	public OpacitySeekListener( SketchFragment owner ) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Scale the seek bar progress to an alpha value clamped to [10, 255]
		int opacity = owner.binding.sketchPicker.opacitySeekBar.getProgress() * 8;
		// Reads the opacity bar's own progress, not the progress argument; e.g. progress 1 gives
		// 8, raised to 10, and 40 gives 320, cut to 255.
		if (opacity <= 10)
			opacity = 10;
		PaintStyle style = this.owner.controller.brush;
		if (opacity >= 255)
			opacity = 255;
		style.alpha = opacity;
		ColorView helper = this.owner.binding.sketchPicker.colorView;
		helper.setColor(style.color, opacity);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		this.owner.applyBrushColor();
	}
}

package com.lanretix.android.cmail.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;

import com.calmetra.wmc.imagelibrary.transformations.ui.WMCImageView;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.sketch.SketchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PaintStyle;
import unnamed.SketchFragment;

/**
 * The sketch screen as the chat composer opens it: its tool bar binds, the pen tool selects the
 * pen, and the size and opacity bars each set their own part of the brush.
 */
@RunWith(RobolectricTestRunner.class)
public class SketchTest {
    @Test
    public void penAndBrushBarsActOnTheirOwnViews() throws Exception {
        FtTestEngine.start();
        SketchActivity sketch = Robolectric.buildActivity(SketchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SketchActivity.class)).setup().get();
        WMCImageView<?> canvas = sketch.findViewById(R.id.wmc_image_view);
        FtTestEngine.await(() -> !canvas.touchListeners.isEmpty() && !canvas.settingImage); // it takes strokes, its background loaded
        PaintStyle brush = ((SketchFragment) sketch.getSupportFragmentManager().findFragmentById(android.R.id.content)).controller.brush;

        sketch.findViewById(R.id.ib_sketch_tool_brush).performClick();
        sketch.findViewById(R.id.ib_sketch_tool_text).performClick();
        assertTrue(sketch.findViewById(R.id.ic_sketch_brushes_pen).isSelected());
        assertFalse(sketch.findViewById(R.id.ic_sketch_brushes_eraser).isSelected());

        drag(sketch.findViewById(R.id.sb_stroke_brush), 3);
        assertEquals(4, brush.sizeLevel);
        assertEquals(255, brush.alpha);
        drag(sketch.findViewById(R.id.sb_opacity_brush), 10);
        assertEquals(80, brush.alpha);
        assertEquals(4, brush.sizeLevel);
    }

    /** The user drags the bar to that step and lets go. */
    private static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }
}

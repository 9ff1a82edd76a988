/*
 * Data binding for a sketch brush toolbox layout. VIEW_INDEXES maps the toolbox view ids to the
 * indexes 1 to 9, and the constructor passes the views on to SketchPickerBinding. No variables or
 * observed fields exist, so binding only tracks a dirty flag: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it without touching any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.colorpicker.ColorView;

public final class SketchBrushesToolboxBinding extends SketchPickerBinding {
	public static final SparseIntArray VIEW_INDEXES;

	static {
		VIEW_INDEXES = new SparseIntArray();
		VIEW_INDEXES.put(R.id.tv_stroke_brush_title, 1);
		VIEW_INDEXES.put(R.id.sb_stroke_brush, 2);
		VIEW_INDEXES.put(R.id.tv_opacity_brush_title, 3);
		VIEW_INDEXES.put(R.id.sb_opacity_brush, 4);
		VIEW_INDEXES.put(R.id.cv_sketch_brushes_color, 5);
		VIEW_INDEXES.put(R.id.ic_sketch_brushes_choose, 6);
		VIEW_INDEXES.put(R.id.ic_sketch_brushes_eraser, 7);
		VIEW_INDEXES.put(R.id.ic_sketch_brushes_pen, 8);
		VIEW_INDEXES.put(R.id.ic_clear_all, 9);
	}

	public long mDirtyFlags;

	public SketchBrushesToolboxBinding(@Nullable Object bindingComponent, View root, ColorView cvSketchBrushesColor, ImageView icClearAll, ImageView icSketchBrushesChoose,
									   ImageView icSketchBrushesEraser, ImageView icSketchBrushesPen, ConstraintLayout sketchBrushesLayout, SeekBar sbOpacityBrush, SeekBar sbStrokeBrush) {
		// The super call takes the views in a different order from this constructor (choose,
		// eraser, pen, then clear all; stroke before opacity), so arguments must stay matched by
		// role.
		super(bindingComponent, root, cvSketchBrushesColor, icSketchBrushesChoose, icSketchBrushesEraser, icSketchBrushesPen, icClearAll, sketchBrushesLayout, sbStrokeBrush, sbOpacityBrush);
	}

	@Override
	public void invalidateAll() {
		// mDirtyFlags is read and written only under this object's lock.
		synchronized (this) {
			mDirtyFlags = 1;
		}

		// The rebind is requested after the lock is released.
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any non-zero flag means a rebind is pending; executeBindings sets it back to 0.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are tracked, so no change ever triggers a rebind.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Every variable is reported as accepted, although none is stored.
		return true;
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}

	}
}

/*
 * Data binding for the sketch editor screen, with no variables or expressions of its own; its work
 * is to drive the eight included toolbox bindings and the included tool buttons bar.
 * executeBindings, hasPendingBindings, invalidateAll and setLifecycleOwner each pass the call to
 * all nine included bindings in one fixed order. onFieldChange records one dirty bit per included
 * toolbox when it reports field 0. The static block fixes which slot each included layout and
 * plain view fills.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.quickshare.components.QuickShareItem;
import com.lanretix.android.cmail.components.colorpicker.ColorPickerView;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.calmetra.wmc.imagelibrary.transformations.ui.WMCLayerImageView;

public final class SketchEditorBinding extends ColorPickerScreenBinding
{
	@Nullable
	public static final ViewDataBinding.IncludedLayouts INCLUDES;

	@Nullable
	public static final SparseIntArray VIEW_IDS;

	static
	{
		// Twenty-three view slots: the root at 0, included toolboxes at 1 to 8, plain views at 9 to
		// 21, the included tool buttons bar at 22.
		INCLUDES = new ViewDataBinding.IncludedLayouts(23);
		// All includes hang under the root slot 0. The name, slot and layout arrays line up by
		// index; for example, the second entry puts sketch_list_toolbox into slot 2, and the last
		// puts sketch_toolbox into slot 22.
		INCLUDES.setIncludes(0, new String[] {
			"sketch_brushes_toolbox",
			"sketch_list_toolbox",
			"sketch_list_toolbox",
			"sketch_list_toolbox",
			"sketch_list_toolbox",
			"sketch_list_toolbox",
			"sketch_list_toolbox",
			"sketch_list_toolbox",
			"sketch_toolbox"
		}, new int[] {1,2,3,4,5,6,7,8,22}, new int[] {R.layout.sketch_brushes_toolbox,R.layout.sketch_list_toolbox,R.layout.sketch_list_toolbox,R.layout.sketch_list_toolbox,R.layout.sketch_list_toolbox,R.layout.sketch_list_toolbox,R.layout.sketch_list_toolbox,R.layout.sketch_list_toolbox,R.layout.sketch_toolbox});
		// Plain view slots start at 9, after the include slots 1 to 8, and end at 21, just before
		// the tool bar include at 22.
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.wmc_image_view, 9);
		VIEW_IDS.put(R.id.qsi_trash_view, 10);
		VIEW_IDS.put(R.id.ll_palette, 11);
		VIEW_IDS.put(R.id.ib_sketch_tab_background, 12);
		VIEW_IDS.put(R.id.ib_sketch_tab_crop, 13);
		VIEW_IDS.put(R.id.ib_sketch_tab_filters, 14);
		VIEW_IDS.put(R.id.ib_sketch_tab_brush, 15);
		VIEW_IDS.put(R.id.ib_sketch_tab_frames, 16);
		VIEW_IDS.put(R.id.ib_sketch_tab_stickers, 17);
		VIEW_IDS.put(R.id.ib_sketch_tab_text, 18);
		VIEW_IDS.put(R.id.draw_color_picker_list, 19);
		VIEW_IDS.put(R.id.background_color_picker_list, 20);
		VIEW_IDS.put(R.id.toolbar, 21);
	}

	/**
	 * Bits 0x1 to 0x80 record a field change in local fields 0 to 7; 256 is the value
	 * invalidateAll sets.
	 */
	public long dirtyFlags;

	public SketchEditorBinding(Object component, View root, ColorPickerView drawColorPickerList, ConstraintLayout background, ColorPickerView backgroundColorPickerList, SketchColorBinding brushesToolbox, SketchPickerBinding pickerToolbox, SketchColorBinding listToolbox1, SketchColorBinding listToolbox2, SketchColorBinding listToolbox3, SketchColorBinding listToolbox4, SketchColorBinding listToolbox5, SketchColorBinding listToolbox6, LinearLayout llPalette, QuickShareItem trashView, CustomToolbar toolbar, WMCLayerImageView wmcImageView, SketchToolboxBinding toolbox)
	{
		super(component, root, drawColorPickerList, background, backgroundColorPickerList, brushesToolbox, pickerToolbox, listToolbox1, listToolbox2, listToolbox3, listToolbox4, listToolbox5, listToolbox6, llPalette, trashView, toolbar, wmcImageView, toolbox);
	}

	@Override
	public final void executeBindings()
	{
		// The flags are cleared under the lock before the children run, since this binding has
		// nothing of its own to evaluate.
		synchronized (this)
		{
			dirtyFlags = 0;
		}

		// Each included binding is run in turn: three color toolboxes, the picker, four more color
		// toolboxes, then the tool bar.
		executeBindingsOn(sketchColor1);
		executeBindingsOn(sketchColor2);
		executeBindingsOn(sketchColor3);
		executeBindingsOn(sketchPicker);
		executeBindingsOn(sketchColor4);
		executeBindingsOn(sketchColor5);
		executeBindingsOn(sketchColor6);
		executeBindingsOn(sketchColor7);
		executeBindingsOn(toolbox);
	}

	@Override
	public final boolean hasPendingBindings()
	{
		// Returns true as soon as this binding or any included binding has work pending; the
		// children are checked in the same fixed order, and the first hit ends the check.
		synchronized (this)
		{
			if (dirtyFlags != 0)
			{
				return true;
			}
		}

		if (sketchColor1.hasPendingBindings())
		{
			return true;
		}

		if (sketchColor2.hasPendingBindings())
		{
			return true;
		}

		if (sketchColor3.hasPendingBindings())
		{
			return true;
		}

		if (sketchPicker.hasPendingBindings())
		{
			return true;
		}

		if (sketchColor4.hasPendingBindings())
		{
			return true;
		}

		if (sketchColor5.hasPendingBindings())
		{
			return true;
		}

		if (sketchColor6.hasPendingBindings())
		{
			return true;
		}

		if (sketchColor7.hasPendingBindings())
		{
			return true;
		}

		if (toolbox.hasPendingBindings())
		{
			return true;
		}

		return false;
	}

	@Override
	public final void invalidateAll()
	{
		synchronized (this)
		{
			// 256 sits above the eight toolbox bits, so a full invalidation is kept apart from any
			// single toolbox change.
			dirtyFlags = 256L;
		}

		// The children are invalidated too, so the next pass rebinds every included layout and not
		// only this root.
		sketchColor1.invalidateAll();
		sketchColor2.invalidateAll();
		sketchColor3.invalidateAll();
		sketchPicker.invalidateAll();
		sketchColor4.invalidateAll();
		sketchColor5.invalidateAll();
		sketchColor6.invalidateAll();
		sketchColor7.invalidateAll();
		toolbox.invalidateAll();

		// The rebind is requested last, once every child has been marked.
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		// Local ids 0 to 7 each stand for one included toolbox, and only field id 0 counts. For
		// example, id 3 casts to SketchPickerBinding and sets 0x8, then returns true. Any other
		// field id, or a local id above 7, returns false without setting a bit.
		switch (localFieldId)
		{
			case 0:
			{
				SketchColorBinding toolbox = (SketchColorBinding) object;

				if (fieldId != 0)
				{
					return false;
				}

				synchronized (this)
				{
					dirtyFlags |= 0x1L;
				}

				return true;
			}

			case 1:
			{
				SketchColorBinding toolbox = (SketchColorBinding) object;

				if (fieldId != 0)
				{
					return false;
				}

				synchronized (this)
				{
					dirtyFlags |= 0x2L;
				}

				return true;
			}

			case 2:
			{
				SketchColorBinding toolbox = (SketchColorBinding) object;

				if (fieldId != 0)
				{
					return false;
				}

				synchronized (this)
				{
					dirtyFlags |= 0x4L;
				}

				return true;
			}

			case 3:
			{
				SketchPickerBinding toolbox = (SketchPickerBinding) object;

				if (fieldId != 0)
				{
					return false;
				}

				synchronized (this)
				{
					dirtyFlags |= 0x8L;
				}

				return true;
			}

			case 4:
			{
				SketchColorBinding toolbox = (SketchColorBinding) object;

				if (fieldId != 0)
				{
					return false;
				}

				synchronized (this)
				{
					dirtyFlags |= 0x10L;
				}

				return true;
			}

			case 5:
			{
				SketchColorBinding toolbox = (SketchColorBinding) object;

				if (fieldId != 0)
				{
					return false;
				}

				synchronized (this)
				{
					dirtyFlags |= 0x20L;
				}

				return true;
			}

			case 6:
			{
				SketchColorBinding toolbox = (SketchColorBinding) object;

				if (fieldId != 0)
				{
					return false;
				}

				synchronized (this)
				{
					dirtyFlags |= 0x40L;
				}

				return true;
			}

			case 7:
			{
				SketchColorBinding toolbox = (SketchColorBinding) object;

				if (fieldId != 0)
				{
					return false;
				}

				synchronized (this)
				{
					dirtyFlags |= 0x80L;
				}

				return true;
			}
		}

		return false;
	}

	@Override
	public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner)
	{
		// The owner goes to this binding first and then to each included binding, so all nine
		// observe with the same lifecycle.
		super.setLifecycleOwner(lifecycleOwner);

		sketchColor1.setLifecycleOwner(lifecycleOwner);
		sketchColor2.setLifecycleOwner(lifecycleOwner);
		sketchColor3.setLifecycleOwner(lifecycleOwner);
		sketchPicker.setLifecycleOwner(lifecycleOwner);
		sketchColor4.setLifecycleOwner(lifecycleOwner);
		sketchColor5.setLifecycleOwner(lifecycleOwner);
		sketchColor6.setLifecycleOwner(lifecycleOwner);
		sketchColor7.setLifecycleOwner(lifecycleOwner);
		toolbox.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public final boolean setVariable(int variableId, @Nullable Object value)
	{
		// No variable is stored, yet every id is reported as handled.
		return true;
	}
}

/*
 * Shows a grid of colour and image swatches read from an array resource and tracks which one is
 * selected. initAttributes reads the layout options and inflates a single- or multi-line layout
 * holding the gv_color_list RecyclerView. When an array is given, setColorPicker turns it into
 * items through createItems and installs a ColorAdapter with a grid layout manager. The selection
 * setters search that adapter's item list and write its selection fields. Panel events received as
 * a PanelStateListener are forwarded to the optional listener.
 */
package com.lanretix.android.cmail.components.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttributeManager;
import unnamed.ColorAdapter;
import unnamed.ColorItem;
import unnamed.ColorListItem;
import unnamed.ColorSwatchItem;
import unnamed.ItemType;
import unnamed.PanelStateListener;

public class ColorPickerView extends FrameLayout implements PanelStateListener {

    public boolean multiLine = false;
    public boolean horizontal = false;
    public int colorArrayResId;
    public int horizontalSpanCount;
    public int verticalSpanCount;

    public int backgroundImageResId;

    /**
     * Optional receiver for forwarded panel events; the events are dropped while it is null.
     */
    public PanelStateListener listener;

    @Override
    public final void onPanelShown(int panelId) {
        if (listener != null) {
            listener.onPanelShown(panelId);
        }
    }

    @Override
    public final void onPanelHidden(int panelId) {
        if (listener != null) {
            listener.onPanelHidden(panelId);
        }
    }

    public ColorPickerView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    /**
     * Builds one item per array entry that resolves to a colour or an image; entries of any other
     * type are left out, so item positions can differ from array indices.
     */
    public final ArrayList<ColorListItem> createItems(TypedArray colorArray) {
        ArrayList<ColorListItem> colorListItems = new ArrayList<>();
        for (int i = 0; i < colorArray.length(); i++) {

            final TypedValue typedValue = new TypedValue();
            // Reference entries are resolved through Resources with reference resolution on, so a
            // colour resource yields its colour type; literal entries are read as they stand.
            final int valueResId = colorArray.getResourceId(i, 0);
            if (valueResId != 0) {
                getResources().getValue(valueResId, typedValue, true);
            } else {
                colorArray.getValue(i, typedValue);
            }

            final int type = typedValue.type;
            // Every colour int type (argb8, rgb8, argb4, rgb4) lies in this range and becomes a
            // ColorItem.
            if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                ColorItem colorItem = new ColorItem(ItemType.COLOR);
                colorItem.color = colorArray.getColor(i, 0);
                colorListItems.add(colorItem);
            } else if (type == TypedValue.TYPE_STRING || type == TypedValue.TYPE_REFERENCE) {
                final int resId = colorArray.getResourceId(i, 0);
                ColorSwatchItem colorItem = new ColorSwatchItem(ItemType.IMAGE);
                colorItem.resId = resId;
                colorListItems.add(colorItem);

                // remember the action bar background image when it is part of the list
                final int colorPickerBackgroundSwatchId = AttributeManager.INSTANCE.getResourceId(R.attr.sharedActionBackgroundIcon);
                // The action bar background swatch is recognised by comparing the entry with the
                // id AttributeManager returns for that attribute.
                if (resId == colorPickerBackgroundSwatchId) {
                    backgroundImageResId = resId;
                }
            }
        }
        return colorListItems;
    }

    /**
     * Attribute indices follow the R.styleable.ColorPickerView order: 0 array, 1 vertical
     * span, 2 horizontal, 3 multi line, 4 horizontal span.
     */
    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // In the layout editor nothing is read or inflated.
        if (isInEditMode()) {
            return;
        }
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.ColorPickerView, defStyleAttr, 0);
            multiLine = a.getBoolean(3, false);
            horizontal = a.getBoolean(2, false);
            colorArrayResId = a.getResourceId(0, 0);
            // Defaults are 2 rows when horizontal and 6 columns when vertical.
            horizontalSpanCount = a.getInteger(4, 2);
            verticalSpanCount = a.getInteger(1, 6);

            a.recycle();
        } else {
            multiLine = false;
            horizontal = false;
            colorArrayResId = 0;
            horizontalSpanCount = 2;

            verticalSpanCount = 6;
        }

        // The layout is inflated before setColorPicker runs because that method looks up
        // gv_color_list inside it.
        if (multiLine) {
            inflate(context, R.layout.color_picker_view_multi_line, this);
        } else {
            inflate(context, R.layout.color_picker_view, this);
        }
        if (colorArrayResId != 0) {
            setColorPicker(colorArrayResId);
        }
    }

    public int getBackgroundImageResId() {
        return backgroundImageResId;
    }

    public int getColorArrayResourceId() {
        return colorArrayResId;
    }

    /**
     * Returns 0 until setColorPicker has installed an adapter.
     */
    public int getColorsCount() {
        RecyclerView colorArrayList = findViewById(R.id.gv_color_list);
        RecyclerView.Adapter adapter = colorArrayList.getAdapter();
        if (adapter != null) {
            return adapter.getItemCount();
        } else {
            return 0;
        }
    }

    public void setColorPicker(int colorArrayResourceId) {
        final TypedArray colorArray = getResources().obtainTypedArray(colorArrayResourceId);

        final RecyclerView.LayoutManager layoutManager;
        // In a horizontal grid the span count is the number of rows, and in a vertical grid the
        // number of columns; for example, 12 colours with the default 6 columns fill 2 rows.
        if (horizontal) {
            layoutManager = new GridLayoutManager(getContext(), horizontalSpanCount, GridLayoutManager.HORIZONTAL, false);
            RecyclerView colorArrayList = findViewById(R.id.gv_color_list);
            colorArrayList.setAdapter(new ColorAdapter(this, createItems(colorArray), true, multiLine));
            colorArrayList.setLayoutManager(layoutManager);
        } else {
            layoutManager = new GridLayoutManager(getContext(), verticalSpanCount, GridLayoutManager.VERTICAL, false);
            RecyclerView colorArrayList = findViewById(R.id.gv_color_list);
            colorArrayList.setAdapter(new ColorAdapter(this, createItems(colorArray), false, multiLine));
            colorArrayList.setLayoutManager(layoutManager);
        }
        // Recycling after createItems works because the items keep only int colours and resource
        // ids read from the array.
        colorArray.recycle();
    }

    /**
     * Selects the first ColorItem whose colour int matches exactly, alpha bits included, or -1
     * when none matches; the alpha is stored separately for the adapter. Requires that
     * setColorPicker has installed a ColorAdapter.
     */
    public void setSelectedColor(int color, int alpha) {
        final RecyclerView colorPickerListView = findViewById(R.id.gv_color_list);
        final ColorAdapter adapter = (ColorAdapter) colorPickerListView.getAdapter();
        int selected = -1;
        for (int i = 0; i < adapter.colorListItems.size(); i++) {
            final ColorListItem item = adapter.colorListItems.get(i);
            if (item instanceof ColorItem && ((ColorItem) item).color == color) {
                selected = i;
                break;
            }
        }
        adapter.selectedItem = selected;
        adapter.selectedAlpha = alpha;
        adapter.refresh();
    }

    /**
     * Runs the same search over image swatches by resource id; selectedAlpha is left as it was.
     */
    public void setSelectedImage(@IdRes int imageResId) {
        final RecyclerView colorPickerListView = findViewById(R.id.gv_color_list);
        final ColorAdapter adapter = (ColorAdapter) colorPickerListView.getAdapter();
        int selected = -1;
        for (int i = 0; i < adapter.colorListItems.size(); i++) {
            final ColorListItem item = adapter.colorListItems.get(i);
            if (item instanceof ColorSwatchItem && ((ColorSwatchItem) item).resId == imageResId) {
                selected = i;
                break;
            }
        }
        adapter.selectedItem = selected;
        adapter.refresh();
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }
}

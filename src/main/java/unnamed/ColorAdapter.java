package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.colorpicker.ColorPickerView;
import com.lanretix.android.cmail.components.colorpicker.ColorView;

import java.util.ArrayList;

/**
 * Cells of the colour picker grid: plain colours and image swatches. A tap is handled by
 * MultiActionClickListener (kind 1), which moves the selection and tells the picker.
 */
public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    public final ColorPickerView colorPickerView;
    public final ArrayList<ColorListItem> colorListItems;
    /**
     * Position of the selected cell, -1 for none.
     */
    public int selectedItem = -1;
    /**
     * Alpha the colour cells are drawn with, so the picker shows the current opacity.
     */
    public int selectedAlpha = 255;

    /**
     * The grid direction and line mode belong to the picker's layout manager and layout; every
     * cell is laid out the same way in each of them.
     */
    public ColorAdapter(ColorPickerView colorPickerView, ArrayList<ColorListItem> colorListItems,
                        boolean horizontal, boolean multiLine) {
        this.colorPickerView = colorPickerView;
        this.colorListItems = colorListItems;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_picker_item, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        ColorListItem item = colorListItems.get(position);
        ColorView colorView = holder.colorView;
        if (item instanceof ColorSwatchItem) {
            colorView.setImageResource(((ColorSwatchItem) item).resId);
        } else {
            colorView.setImageDrawable(null);
            colorView.setColor(((ColorItem) item).color, selectedAlpha);
        }
        colorView.setSelected(position == selectedItem);
        holder.itemView.setOnClickListener(new MultiActionClickListener(1, this, holder));
    }

    @Override
    public int getItemCount() {
        return colorListItems.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        // -1 is the "no selection" position and has no cell to redraw.
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final ColorView colorView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color);
        }
    }
}

/*
 * Lists brush previews, one per IconState, all rendered in the one shared colour mColor. Each
 * row's image is rendered again on every bind. The row at the base class's selectedPosition is
 * marked selected.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.util.ArrayList;

public final class BrushAdapter extends BaseSelectableAdapter {

    @ColorInt
    public int mColor;

    public final ArrayList<IconState> mItems;

    public BrushAdapter(@NonNull ArrayList<IconState> items, @ColorInt int color) {
        // Copies the list, so later adds or removes on the caller's list do not change this
        // adapter's rows.
        mItems = new ArrayList<>(items);
        this.mColor = color;
    }
    @Override
    public final int getItemCount() {
        return mItems.size();
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the stable id, so ids shift whenever items move.
        return position;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PreviewViewHolder previewViewHolder = new PreviewViewHolder(SettingsToggleAction.inflateView(parent, R.layout.sketch_brush, parent, false));
        // The click listener is attached once per holder, not once per bind.
        bindClickListener(previewViewHolder);
        return previewViewHolder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        PreviewViewHolder previewHolder = (PreviewViewHolder) holder;

        final ImageView ivBrush = previewHolder.imageView;

        // The border flag is read from the theme attribute on each bind.
        boolean addBrushBorder = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.draw_brush_border_picker);

        // The bitmap is rebuilt from the item and mColor, so a new mColor only shows after the
        // rows are rebound.
        ivBrush.setImageBitmap(BrushBitmapRenderer.render(ivBrush.getContext(), mItems.get(position), mColor, addBrushBorder));

        // Only the row whose position equals selectedPosition is set selected; every other row is
        // cleared, which also resets recycled rows.
        previewHolder.itemView.setSelected(position == selectedPosition);

    }


    //region PreviewViewHolder
    public static final class PreviewViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;

        public PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_toolbox_image);
        }
    }

    //endregion

}

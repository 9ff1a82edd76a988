package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

/**
 * Lists the balloon styles of the sketch text tool from the theme's balloon array; index 0 is
 * the text without a balloon. The picked index is the controller's balloon style.
 */
public final class TextToolModel extends BaseSelectableAdapter {

    /**
     * Balloon background drawables, by balloon style index.
     */
    public final TypedArray iconArray;

    public TextToolModel(Context context) {
        iconArray = context.getResources().obtainTypedArray(AttributeManager.INSTANCE.getResourceId(R.attr.sketchBalloonArray));
    }

    @Override
    public final int getItemCount() {
        return iconArray.length();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        ToolboxImageAdapter.ImageViewHolder holder = (ToolboxImageAdapter.ImageViewHolder) viewHolder;
        holder.image.setImageResource(iconArray.getResourceId(pos, 0));
        holder.itemView.setSelected(pos == selectedPosition);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = SettingsToggleAction.inflateView(parent, R.layout.sketch_toolbox_image, parent, false);
        ToolboxImageAdapter.ImageViewHolder holder = new ToolboxImageAdapter.ImageViewHolder(view);
        bindClickListener(holder);
        return holder;
    }
}

/*
 * A RecyclerView holder that adds nothing to the given item view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(final View itemView) {

        super(itemView);
    }
}

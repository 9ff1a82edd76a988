/*
 * A callback that receives a non-null RecyclerView view holder of type T to bind.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderConsumer<T extends RecyclerView.ViewHolder>
{
   void onBind(@NonNull T viewHolder);
}

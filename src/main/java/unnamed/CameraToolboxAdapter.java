/*
 * RecyclerView adapter for the camera toolbox, where every row uses the camera_toolbox_object
 * layout. View creation ignores viewType and goes through inflateViewHolder, which also wires the
 * base class click handling onto each new holder.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

public final class CameraToolboxAdapter extends RecyclerAdapterBase {
    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    @Override
    @NonNull
    public final RecyclerAdapterBase.FilterViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        RecyclerAdapterBase.FilterViewHolder holder = new RecyclerAdapterBase.FilterViewHolder(this.inflater.inflate(R.layout.camera_toolbox_object, parent, false));
        bindClickListener(holder);
        return holder;
    }

    public CameraToolboxAdapter(FragmentActivity activity) {
        super(activity);
    }
}

package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.R;

/**
 * View binding of the MMS text viewer (mms_text_viewer_fragment): the included toolbar and the
 * list of text rows.
 */
public final class MmsViewerBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ToolbarBinding includedLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public MmsViewerBinding(@NonNull View rootView, @NonNull ToolbarBinding includedLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.includedLayout = includedLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static MmsViewerBinding bind(@NonNull View root) {
        return new MmsViewerBinding(root, ToolbarBinding.bind(root.findViewById(R.id.toolbar_binding)),
                (RecyclerView) root.findViewById(R.id.recycler_view));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView;

/**
 * Binding of overlay_sheet: the sheet's root frame, the frame that hosts a child fragment and the
 * tiles grid. The layout has no variables; OverlaySheetFragment fills the views.
 */
public final class OverlaySheetBinding extends FrameGridBinding {

    /** No view is looked up by id; the bound views are found through their binding tags. */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final FrameLayout rootLayout;

    public long dirtyFlags;

    public OverlaySheetBinding(Object bindingComponent, View root, FrameLayout rootLayout,
                               FrameLayout childFrame, GridRecyclerView grid) {
        super(bindingComponent, root, rootLayout, childFrame, grid);
        this.rootLayout = rootLayout;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}

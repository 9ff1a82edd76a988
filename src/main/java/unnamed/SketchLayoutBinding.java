/*
 * Binding for the sketch editing layout that includes a toolbox layout and a toolbar layout and
 * keeps them in step with its own rebind cycle. The lifecycle owner, invalidation, pending-binding
 * checks and executeBindings all pass through to both includes. A change reported by either
 * include sets that include's own bit in dirtyFlags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.imagelibrary.gpuimage.GPUImageView;

public final class SketchLayoutBinding extends SketchSelfieStickerFragmentBinding {
    /**
     * Nine view slots in all: the root at 0, the two includes at 1 and 2, and the ids 3 to 8
     * below.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(9);
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is a toolbox change, bit 2 a toolbar change and bit 4 a full invalidation.
     */
    public long dirtyFlags;

    static {
        includes.setIncludes(0, new String[]{"sketch_list_toolbox", "toolbar"}, new int[]{1, 2}, new int[]{R.layout.sketch_list_toolbox, R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 3);
        sViewsWithIds.put(R.id.gpu_image_preview, 4);
        sViewsWithIds.put(R.id.imageViewSkinLayer, 5);
        sViewsWithIds.put(R.id.imageViewBodyLayer, 6);
        sViewsWithIds.put(R.id.touchView, 7);
        sViewsWithIds.put(R.id.ll_sketch_trash_container, 8);
    }

    public SketchLayoutBinding(Object bindingComponent, View root, ConstraintLayout colorRecyclerView, GPUImageView gPUImageView, SketchColorBinding sketchColorBinding, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, RelativeLayout relativeLayout, ToolbarBinding toolbarBinding, View sketchBar) {
        super(bindingComponent, root, colorRecyclerView, gPUImageView, sketchColorBinding, imageView, imageView2, linearLayout, relativeLayout, toolbarBinding, sketchBar);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as set, though nothing is stored.
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include gets the same owner, so its bindings follow the same lifecycle.
        this.toolbox.setLifecycleOwner(lifecycleOwner);
        this.toolbarHolder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // This binding's own flags are cleared first, then each include runs its pending work.
        executeBindingsOn(this.toolbox);
        executeBindingsOn(this.toolbarHolder);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending for this binding.
        if (this.toolbox.hasPendingBindings()) {
            return true;
        }
        if (this.toolbarHolder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        // The includes are invalidated too, so a full rebind reaches their views.
        this.toolbox.invalidateAll();
        this.toolbarHolder.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbox include and 1 is the toolbar include.
        switch (localFieldId) {
            case 0:
                return onChangeToolbox((SketchColorBinding) object, fieldId);
            case 1:
                return onChangeToolbar((ToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private final boolean onChangeToolbox(SketchColorBinding sketchColorBinding, int fieldId) {
        // Only field id 0 marks the toolbox dirty; any other id returns false, so no rebind
        // follows.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private final boolean onChangeToolbar(ToolbarBinding toolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
}

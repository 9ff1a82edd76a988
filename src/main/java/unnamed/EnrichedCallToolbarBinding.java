/*
 * Data-binding class for a call toolbar that includes the enriched-call display layout as its
 * header binding. It has no variables of its own, and its dirty bits record only invalidation and
 * changes reported by the header. Executing and invalidating bindings are forwarded to the header,
 * and pending work is checked in both places.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

public final class EnrichedCallToolbarBinding extends CallsToolbarBinding  {
    /**
     * Bit 0x1 is set when the header reports that field 0 changed, and 0x2 is set by
     * invalidateAll; executeBindings clears both.
     */
    public long mDirtyFlags;
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The root view (index 0) includes enriched_call_display_view as binding slot 1, and the
        // views below take slots 2 to 4, for five slots in all.
        sIncludes.setIncludes(0, new String[]{"enriched_call_display_view"}, new int[]{1}, new int[]{R.layout.enriched_call_display_view});
        sViewsWithIds.put(R.id.wmc_dialog_width_force, 2);
        sViewsWithIds.put(R.id.iv_enrich_image, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
    }

    public EnrichedCallToolbarBinding(final Object activity, final android.view.View view, final EnrichedCallOverlayBinding headerBinding, final OverlayImageView ivEnrichImage, final RelativeLayout wmcDialogWidthForce, final CustomToolbar toolbar, final View toolbarBackground) {
        super(activity, view, headerBinding, ivEnrichImage, wmcDialogWidthForce, toolbar, toolbarBackground);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.headerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts, even when this binding's own flags are
        // clear.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and reported as set, but nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        headerBinding.invalidateAll();
        // requestRebind schedules executeBindings, which clears the 0x2 bit set above.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(
        final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the observed header binding; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderBinding((EnrichedCallOverlayBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeaderBinding(final EnrichedCallOverlayBinding headerBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

}

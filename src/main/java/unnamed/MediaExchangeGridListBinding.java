/*
 * Data binding for a grid list screen with an included toolbar. It uses two dirty bits: 1, set
 * when the toolbar binding reports its field 0 changed, and 2, set by invalidateAll.
 * executeBindings clears them and runs the toolbar's bindings; pending checks, invalidation and
 * the lifecycle owner are passed on to the toolbar as well.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.announcements.RolloutBar;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView;

public final class MediaExchangeGridListBinding extends AnnouncementsBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        // Five view slots: the root at 0 includes the toolbar layout at slot 1, and the list,
        // empty view and rollout bar take slots 2 to 4.
        IncludedLayouts layouts = new IncludedLayouts ( 5 );
        includedLayouts = layouts;
        layouts.setIncludes ( 0 , new String[]{"toolbar"} ,
                new int[]{1} , new int[]{R.layout.toolbar} );
        SparseIntArray sparseIntArray = new SparseIntArray ();
        viewIds = sparseIntArray;
        sparseIntArray.put ( R.id.list , 2 );
        sparseIntArray.put ( R.id.empty_view , 3 );
        sparseIntArray.put ( R.id.rolloutbar , 4 );
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings () {
        synchronized ( this ) {
            this.dirtyFlags = 0;
        }
        // This binding's flags are cleared first, then the nested toolbar binding runs in the same
        // pass.
        ViewDataBinding.executeBindingsOn ( this.toolbarBinding );
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings () {
        synchronized ( this ) {
            // Only the flag read needs the lock; the toolbar is asked afterwards, outside it.
            if ( this.dirtyFlags != 0 ) {
                return true;
            }
        }
        if ( this.toolbarBinding.hasPendingBindings () ) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll () {
        synchronized ( this ) {
            // This is an assignment, not an OR, so bit 1 is dropped and only bit 2 remains; the
            // toolbar is invalidated before the rebind request.
            this.dirtyFlags = 2;
        }
        this.toolbarBinding.invalidateAll ();
        requestRebind ();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange ( int localFieldId , Object object , int fieldId ) {
        boolean changed = false;
        // Only local field 0, the toolbar binding, is watched, and only its fieldId 0 sets bit 1.
        if ( localFieldId != 0 ) {
            return false;
        }
        ToolbarBinding toolbar = ( ToolbarBinding ) object;
        if ( fieldId == 0 ) {
            synchronized ( this ) {
                this.dirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void setLifecycleOwner ( @Nullable LifecycleOwner lifecycleOwner ) {
        super.setLifecycleOwner ( lifecycleOwner );
        // The included binding gets the same owner, so its observers follow this screen's
        // lifecycle.
        this.toolbarBinding.setLifecycleOwner ( lifecycleOwner );
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable ( int variableId , @Nullable Object value ) {
        return true;
    }

    public MediaExchangeGridListBinding ( Object bindingComponent , View view ,
            FontTextView fontTextView , GridRecyclerView gridRecyclerView ,
            RolloutBar rolloutBar , ToolbarBinding toolbarBinding ) {
        super ( bindingComponent , view , fontTextView , gridRecyclerView , rolloutBar , toolbarBinding);
    }
}

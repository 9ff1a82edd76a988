/*
 * Data binding for an incoming MMS file part whose only state is a dirty flag: invalidateAll sets
 * it to 1 and asks for a rebind, executeBindings clears it without touching any view, and
 * hasPendingBindings reports whether it is non-zero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageMmsPartFileIncomingBinding extends IconTextBinding {
    /**
     * Maps the image and file-name view ids to slots 1 and 2 of the binding's view list.
     */
    @Nullable
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray ();
        viewIds = sparseIntArray;
        sparseIntArray.put ( R.id.iv_mms_image , 1 );
        sparseIntArray.put ( R.id.tv_filename , 2 );
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings () {
        // Every read and write of the flag is locked on this, so a flag set from another thread
        // during a rebind is not lost.
        synchronized ( this ) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings () {
        synchronized ( this ) {
            if ( this.dirtyFlags == 0 ) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll () {
        synchronized ( this ) {
            this.dirtyFlags = 1;
        }
        // The flag is raised before requestRebind, so the scheduled pass finds pending work.
        requestRebind ();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange ( int localFieldId , Object object , int fieldId ) {
        // No observable fields are tracked, so no change ever marks this binding dirty.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable ( int variableId , @Nullable Object value ) {
        // Returns true for any id and value; no variable is kept.
        return true;
    }

    public ChatMessageMmsPartFileIncomingBinding ( Object bindingComponent , View view ,
            ImageView iv_mms_image , FontTextView tv_filename ) {
        super ( bindingComponent , view , iv_mms_image , tv_filename);
    }
}

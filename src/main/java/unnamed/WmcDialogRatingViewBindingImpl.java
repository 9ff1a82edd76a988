/*
 * Data binding for a dialog view that holds only a rating bar and has no variables or observed
 * fields, so binding comes down to keeping a single dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.calmetra.wmc.uicomponents.CustomRatingBar;

public final class WmcDialogRatingViewBindingImpl extends WmcDialogRatingViewBinding
{
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    
    public WmcDialogRatingViewBindingImpl(Object binding, View root, CustomRatingBar rbRating)
    {
        super(binding, root, rbRating);
    }
    
    @Override
    public final void executeBindings()
    {
        synchronized (this)
        {
            // There is nothing to bind, so running the bindings only clears the flags, under the
            // same lock that the other methods use to read or set them.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.mDirtyFlags != 0L)
            {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // Marks everything dirty before asking for a rebind, so hasPendingBindings returns
            // true until executeBindings clears the flag.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId)
    {
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)
    {
        // Returns true for any variable id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
    
    static 
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.rb_rating, 1);
    }
}

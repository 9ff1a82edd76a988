package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding for an overlay row with an image and a name; it has no variables or observed fields.
 */
public final class OverlayFlowActionBinding extends AbstractRowDataBinding
{
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means rebind needed; guarded by this.
     */
    public long mDirtyFlags;

    static
    {
        // Maps the view ids to binding indexes 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }

    public OverlayFlowActionBinding(final Object bindingComponent, final View root, final ImageView ivContactImage, final FontTextView tvItemTitle)
    {
        super(bindingComponent, root, ivContactImage, tvItemTitle);
    }

    /**
     * Checks if any bindings have pending updates immediately.
     */
    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Immediately executes pending bindings. This is typically not required but may be called if pending binding updates
     * must be run eagerly.
     */
    @Override
    public final void executeBindings()
    {
        synchronized (this)
        {
            // There are no expressions to run, so executing only clears the dirty flag.
            mDirtyFlags = 0L;
        }
    }

    /**
     * Marks all the bindings expressions as invalid. The binding expressions
     * will be re-evaluated the next time {@link #executeBindings()} is run.
     */
    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Called when the indexed variable could be invalidated.
     *
     * @return <code>true</code> if <code>localFieldId</code> invalidates the binding expression and the binding
     * expression should be marked as dirty.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object,
                                       final int fieldId)
    {
        // No observed fields, so no change ever dirties the binding.
        return false;
    }

    /**
     * Sets the indexed variable to the specified value.
     *
     * @return <code>true</code> if the value was bound or <code>false</code> if there is no variable in this binding target
     * with the given <code>variableId</code>.
     */
    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object value)
    {
        // Reports success for any variable id, though nothing is stored.
        return true;
    }
}

/*
 * Data binding for the spinner layout, which binds no variables and only tracks whether a rebind
 * is pending. invalidateAll marks the binding dirty and requests a rebind, executeBindings clears
 * the mark, and hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Layout binding for the spinner layout.
 */
public final class SpinnerLayoutBinding extends FontTextBinding
{
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    // Data Binding fields
    public long dirtyFlags;

    static
    {
        VIEW_ID_MAP.put(R.id.pb_spinner, 1); // progressbar
        VIEW_ID_MAP.put(R.id.tv_spinner_message, 2); // TextView
    }

    /**
     * Constructor of the Layout Binding
     */
    public SpinnerLayoutBinding(Object bindingComponent, View root, FontTextView aTextView)
    {
        super(bindingComponent, root, aTextView);
    }

    // ==============================================================================================
    // Override Data Binding Methods
    // ==============================================================================================

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)
    {
        // Every variable id is accepted and ignored, and true is returned.
        return true;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized(this)
        {
            // The flag is set under the same lock that hasPendingBindings and executeBindings use.
            // requestRebind is called only after the lock is released.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized(this)
        {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public final void executeBindings()
    {
        synchronized(this)
        {
            dirtyFlags = 0;
        }
    }
}

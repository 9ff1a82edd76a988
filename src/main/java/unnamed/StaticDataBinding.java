/*
 * Data binding for a layout with no expressions or variables. It tracks a single dirty flag, which
 * invalidateAll sets and executeBindings clears, and it reports every variable id as handled
 * without storing anything.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

public final class StaticDataBinding extends ContentViewDataBinding
{
	public long dirtyFlags;

	public StaticDataBinding(Object component, View root, int version)
	{
		super(component, root, version);
	}

	@Override
	public final void executeBindings()
	{
		synchronized (this)
		{
			dirtyFlags = 0;
		}
	}

	@Override
	public final boolean hasPendingBindings()
	{
		synchronized (this)
		{
			if (dirtyFlags != 0)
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
			// Any nonzero value keeps hasPendingBindings true until the next executeBindings.
			dirtyFlags = 1L;
		}

		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, @Nullable Object value)
	{
		return true;
	}
}

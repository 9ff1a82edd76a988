/*
 * List action that empties the given object, which must be a mutable java.util.List.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class ListClearCallback implements ListUtils.ListAction
{
	@Override
	public final void clearList( final @NonNull Object items )
	{
		( ( List ) items ).clear();
	}
}

/*
 * Supplies a new, empty ArrayList each time the recycler asks its creator for one.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class ArrayListFactory implements ObjectRecycler.Creator
{
	@Override
	@NonNull
	public Object createList()
	{
		return new ArrayList();
	}
}

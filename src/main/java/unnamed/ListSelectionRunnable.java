/*
 * Runnable that shares the first selected item through the owner's preview fragment. If there is
 * no selection, or the list is null or empty, it calls shareFile with two nulls.
 */
package unnamed;

import java.util.List;

public final class ListSelectionRunnable implements Runnable
{
	public final ShareFileListener owner;

	public final boolean hasSelection;

	public final List selectedItems;

	public ListSelectionRunnable(ShareFileListener owner, boolean hasSelection, List selectedItems)
	{
		this.owner = owner;
		this.hasSelection = hasSelection;
		this.selectedItems = selectedItems;
	}

	@Override
	public final void run()
	{
		MediaExchangePreviewFragment target = owner.host;

		if (!hasSelection || ListUtils2.isNullOrEmpty(selectedItems))
		{
			target.shareFile(null, null);
			return;
		}

		// Only the first item is shared, and items are cast to SimpleResourceObject, so the list
		// must hold that type.
		SimpleResourceObject item = (SimpleResourceObject) selectedItems.get(0);

		target.shareFile(item.getResource(), item.getType());
	}
}

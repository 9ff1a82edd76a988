/*
 * Runnable that passes the stored fragment, selected IDs, item list and callback to
 * FileOperationHelper.showResizeOptionDialog. The constructor only captures them, so the call
 * happens on whatever thread runs this task.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MergeTask implements Runnable
{
	public final SingleChatComposerFragment contactStore;
	public final Set selectedIds;
	public final List items;
	public final ResizeCallback callback;

	public MergeTask(SingleChatComposerFragment contactStore, HashSet selectedIds, ArrayList items, ResizeOptionCallback callback)
	{
		this.contactStore = contactStore;
		this.selectedIds = selectedIds;
		this.items = items;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		FileOperationHelper.showResizeOptionDialog(contactStore, selectedIds, items, callback);
	}
}

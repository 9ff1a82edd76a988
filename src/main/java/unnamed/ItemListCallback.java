/*
 * Worker-thread callback for a data source's action items, called when they are first loaded and
 * again when they change; the list may be null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;

public interface ItemListCallback
{
	@WorkerThread
	void onItemsLoaded(String dataSource, @Nullable ArrayList<ActionData> items);

	@WorkerThread
	void onItemsChanged(String dataSource, @Nullable ArrayList<ActionData> items);
}

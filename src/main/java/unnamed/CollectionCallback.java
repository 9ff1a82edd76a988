/*
 * Worker-thread callbacks for changes to group and member lists; both the request string and the
 * result list may be null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;

public interface CollectionCallback
{
	@WorkerThread
	void onGroupsChanged(@Nullable String request, @Nullable ArrayList<ActionData> result);

	@WorkerThread
	void onMembersChanged(@Nullable String request, @Nullable ArrayList<ActionData> result);
}

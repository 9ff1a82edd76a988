/*
 * Deferred step of a revoke task that asks the revoke manager to revoke broadcast chat entries,
 * reporting through a listener built from the owner task.
 */
package unnamed;

import com.lanretix.android.cmail.chats.revoke.RevokeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RevokeRunnable implements Runnable {
	public final List list;
	public final Map map1;
	public final Map map2;
	public final Map map3;
	public final RevokeState.OnCompleteCallback listener;
	public final RevokeEntriesTask owner;

	public RevokeRunnable(RevokeEntriesTask revokeEntriesTask, Map map, Map map2, Map map3, ArrayList arrayList, RevokeState.OnCompleteCallback callbackAdapter7) {
		this.owner = revokeEntriesTask;
		this.map1 = map;
		this.map2 = map2;
		this.map3 = map3;
		this.list = arrayList;
		this.listener = callbackAdapter7;
	}

	@Override
	public final void run() {
		RevokeEntriesTask revokeEntriesTask = this.owner;
		// Forces an immediate NullPointerException if the owner is null.
		revokeEntriesTask.getClass();
		// The list size is read when the task runs and handed to RevokeEntriesListener along with
		// the owner and the completion callback.
		int size = this.list.size();
		ListenerSource instance = RevokeManager.getInstance();
		// The three maps and the false flag pass straight to revokeBroadcastChat together with the
		// owner's target.
		instance.revokeBroadcastChat(revokeEntriesTask.target, this.map1, this.map2, this.map3, false, new RevokeEntriesListener(revokeEntriesTask, size, this.listener));
	}
}

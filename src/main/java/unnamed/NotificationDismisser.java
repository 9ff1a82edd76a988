/*
 * Callback that receives notifications and dismisses each CallNotification whose history ID,
 * wrapped in a HistoryID with first argument 8, is in the given set. Other notification types are
 * skipped.
 */
package unnamed;

import com.dortatra.wcl.HistoryID;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IGetTypeNotificationsCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NotificationDismisser implements IGetTypeNotificationsCallback
{
	public final Set<HistoryID> historyIds;

	public NotificationDismisser(HashSet<HistoryID> historyIds)
	{
		this.historyIds = historyIds;
	}

	@Override
	public final void onNotifications(List notifications)
	{
		// A null or empty list ends the callback without dismissing anything.
		if (ListUtils2.isNullOrEmpty(notifications))
		{
			return;
		}
		
		for (SimpleNotification notification : (List<SimpleNotification>) notifications)
		{
			if (!(notification instanceof CallNotification))
			{
				continue;
			}
			
			CallNotification callNotification = (CallNotification)notification;
			// The set lookup relies on HistoryID equality, so matching entries must have been
			// built with the same first argument 8.
			HistoryID id = new HistoryID(8, callNotification.historyId);
			if (historyIds.contains(id))
			{
				callNotification.dismissNotification();
			}
		}
	}
}

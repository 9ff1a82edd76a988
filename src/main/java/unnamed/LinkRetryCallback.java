/*
 * Handles the end of a link-token request for one chatbot service. It removes the service from the
 * manager's in-progress collection, and on any result other than 4 it logs an error and calls
 * notifyAnonymizationChanged with the current mode, false, and retry set to true.
 */
package unnamed;

import com.dortatra.wcl.api.ChatbotAPI;

public final class LinkRetryCallback implements ChatbotAPI.ChatbotOperationCallback
{
	public final ChatbotsManagerImpl manager;
	public final String              serviceId;
	public final boolean             retry;

	public LinkRetryCallback(ChatbotsManagerImpl manager, String str)
	{
		this.manager = manager;
		serviceId = str;
		retry = true;
	}

	@Override
	public void onChatbotOperationFinished(int result)
	{
		manager.anonymizationChangeInProgress.remove(serviceId);
		if (result != 4)
		{
			LogHelper.error(serviceId, "Link messages failed. ServiceId: ", "ChatbotsManagerImpl", "linkToken.linkToken");
			manager.notifyAnonymizationChanged(serviceId, manager.getAnonymizationModeForServiceId(serviceId), false, retry);
		}
	}
}

/*
 * Callback run on a worker thread with a chatbot and whether it is enabled.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.WorkerThread;

public interface ChatbotSmsDiscoveredListener
{
	@WorkerThread
	void onChanged(@NotNull Chatbot chatbot, boolean chatbotEnabled);
}

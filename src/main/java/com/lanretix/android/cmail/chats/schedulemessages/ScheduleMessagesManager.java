/*
 * Keeps one lazily created scheduled-messages loader and can reset it. A reset unsubscribes the
 * loader from the history manager, empties its message list and notifies observers. The same
 * instance stays in place for later getInstance calls.
 */
package com.lanretix.android.cmail.chats.schedulemessages;

import com.lanretix.android.cmail.chats.history.HistoryManager;

import unnamed.HistoryManagerImpl;
import unnamed.LastActiveUtils;
import androidx.annotation.Keep;
import unnamed.ProviderSettingsHelper;
import unnamed.ScheduledMessagesLoader;
import unnamed.ScheduleTypeProvider;

/**
 * Manager class for the scheduled messages feature
 */
@Keep
public class ScheduleMessagesManager
{
	@Keep
	public static ScheduleTypeProvider getInstance() {
		if (instance == null) {
			synchronized (ScheduleMessagesManager.class) {
				if (instance == null) {
					// Runs inside the lock, once, just before the first loader is built.
					ProviderSettingsHelper.verifyAssertionsEnabled(LastActiveUtils.INSTANCE);
					instance = new ScheduledMessagesLoader();
				}
			}
		}

		return instance;
	}

	@Keep
	public static void resetModule() {
		// A reset before any getInstance call does nothing.
		if ( instance != null ) {
			final ScheduledMessagesLoader loader = instance;
			HistoryManager.getInstance().unsubscribe(loader);
			loader.messages.clear();
			loader.notifyChanged();
		}
	}

	public static volatile ScheduledMessagesLoader instance;
}

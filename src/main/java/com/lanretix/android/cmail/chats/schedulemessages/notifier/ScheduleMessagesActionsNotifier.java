package com.lanretix.android.cmail.chats.schedulemessages.notifier;

import unnamed.ActionsNotifier;
import unnamed.Marker2;
import unnamed.ScheduleMessagesActionsNotifierImpl;

/**
 * Provides the notifier for scheduled message actions
 */
@Marker2
public class ScheduleMessagesActionsNotifier
{
	@Marker2
	public static ActionsNotifier getInstance(){
		// Lazily creates one notifier under the class lock; volatile field makes the double check
		// valid.
		if (instance == null) {
			synchronized (ScheduleMessagesActionsNotifier.class) {
				if (instance == null) {
					instance = new ScheduleMessagesActionsNotifierImpl("ScheduleMessagesActionsNotifierImpl");
				}
			}
		}

		return instance;
	}

	public static volatile ScheduleMessagesActionsNotifierImpl instance;

}

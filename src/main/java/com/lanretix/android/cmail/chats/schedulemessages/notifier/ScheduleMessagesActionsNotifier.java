/*
 * Returns one shared notifier for scheduled-message actions, created on first use under a class
 * lock with double-checked locking.
 */
package com.lanretix.android.cmail.chats.schedulemessages.notifier;

import unnamed.ActionsNotifier;
import androidx.annotation.Keep;
import unnamed.ScheduleMessagesActionsNotifierImpl;

/**
 * Provides the notifier for scheduled message actions
 */
@Keep
public class ScheduleMessagesActionsNotifier
{
	@Keep
	public static ActionsNotifier getInstance(){
		if (instance == null) {
			synchronized (ScheduleMessagesActionsNotifier.class) {
				if (instance == null) {
					instance = new ScheduleMessagesActionsNotifierImpl("ScheduleMessagesActionsNotifierImpl");
				}
			}
		}

		return instance;
	}

	/**
	 * Volatile, so the unlocked null check never sees a partly constructed notifier.
	 */
	public static volatile ScheduleMessagesActionsNotifierImpl instance;

}

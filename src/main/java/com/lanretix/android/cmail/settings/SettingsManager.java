/*
 * Holds one lazily created AppSettingsManager behind double-checked locking, and lets callers post
 * a settings reset to its sync controller.
 */
package com.lanretix.android.cmail.settings;

import unnamed.AppSettingsManager;
import unnamed.CentralizedSettingsManager;
import androidx.annotation.Keep;
import unnamed.ResetSettingsAction;
import unnamed.SettingsProvider;

@Keep
public class SettingsManager
{
	/**
	 * Volatile so that a thread skipping the lock sees a fully constructed manager once the field
	 * is non-null.
	 */
	public static volatile AppSettingsManager instance;

	@Keep
	public static SettingsProvider getInstance()
	{
		if(instance == null)
		{
			synchronized(SettingsManager.class)
			{
				if(instance == null)
				{
					instance = new AppSettingsManager();
				}
			}
		}

		return instance;
	}

	@Keep
	public static void resetModule()
	{
		// module is already initialized
		if(instance != null)
		{
			AppSettingsManager settings = instance;
			CentralizedSettingsManager syncController = settings.syncController;
			// With no sync controller the reset is skipped; resetModule never creates the manager
			// itself.
			if(syncController != null)
			{
				syncController.postTask(null, null, new ResetSettingsAction(syncController));
			}
		}
	}
}

/*
 * Stores and reads the pending reconfigure flag bits in the default preferences under one key; the
 * read returns 0 when nothing was stored.
 */
package com.lanretix.android.cmail.reconfigure;

import unnamed.PreferencesManager;

public final class ReconfigureFlags
{
	public static void setPendingReconfigureFlags(@ReconfigureHelper.ReconfigureFlagsDef int flags)
	{
		PreferencesManager.getDefault().putInt("pending_reconfigure_flags", flags);
	}

	@ReconfigureHelper.ReconfigureFlagsDef
	public static int getPendingReconfigureFlags()
	{
		return PreferencesManager.getDefault().getInt("pending_reconfigure_flags", 0);
	}
}

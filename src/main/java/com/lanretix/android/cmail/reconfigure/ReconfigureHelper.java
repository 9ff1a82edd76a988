/*
 * Declares source-only marker annotations for reconfigure flags and modes, picks a mode number
 * from whether the user is interacting, and tells whether any reconfigure flag is set.
 */
package com.lanretix.android.cmail.reconfigure;

import com.lanretix.android.cmail.control.ControlManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ReconfigureHelper
{
	@Retention(RetentionPolicy.SOURCE)
	public @interface ReconfigureFlagsDef
	{
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface ReconfigureModeDef
	{
	}

	public static int selectMode(final boolean interacting)
	{
		return interacting ? 18 : 2;
	}

	public static boolean isReconfigureNeeded()
	{
		// Reads the live flags on ControlManager, not the pending value kept in preferences by
		// ReconfigureFlags.
		return ControlManager.getInstance().reconfigureFlags != 0;
	}
}

/*
 * Lazily creates the single ShortcutsManagerImpl and hands it out through a static accessor marked
 * as used by reflection.
 */
package com.lanretix.android.cmail.shortcuts;

import unnamed.AppGlobals;
import unnamed.ProviderSettingsHelper;
import unnamed.ShortcutsManagerImpl;
import unnamed.ShortcutsManagerInterface;
import unnamed.UsedByReflection;

@UsedByReflection
public class ShortcutsManager
{
    public static volatile ShortcutsManagerImpl mInstance;

    @UsedByReflection
    public static ShortcutsManagerInterface getInstance()
    {
        // Double-checked locking. The volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from both
        // creating one.
        if (mInstance == null)
        {
            synchronized (ShortcutsManager.class)
            {
                if (mInstance == null)
                {
                    ProviderSettingsHelper.verifyAssertionsEnabled(AppGlobals.sContext);
                    mInstance = new ShortcutsManagerImpl();
                }
            }
        }
        return mInstance;
    }
}

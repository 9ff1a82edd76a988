/*
 * Lazily creates the single SharedSketchAndMapManagerImpl with double-checked locking.
 */
package com.lanretix.android.cmail.calls.sharedsketchandmap;

import androidx.annotation.NonNull;

import unnamed.CommonUtils;
import androidx.annotation.Keep;
import unnamed.ProviderSettingsHelper;
import unnamed.SharedSketchAndMapManagerImpl;

@Keep
public class SharedSketchAndMapManager {
   /**
    * Volatile, so a thread reading it outside the lock sees a fully constructed instance.
    */
   public static volatile SharedSketchAndMapManagerImpl instance;

   @Keep
   @NonNull
   public static SharedSketchAndMapManagerImpl getInstance() {
      SharedSketchAndMapManagerImpl manager;
      if ((manager = instance) == null) {
         synchronized(SharedSketchAndMapManager.class) {
            // Re-read inside the lock because another thread may have created the instance after
            // the first check; this stops a second one being built.
            manager = instance;
            if (manager == null) {
                ProviderSettingsHelper.verifyAssertionsEnabled(CommonUtils.INSTANCE);
                manager = new SharedSketchAndMapManagerImpl();
               instance = manager;
            }
         }
      }

      return  manager;
   }
}

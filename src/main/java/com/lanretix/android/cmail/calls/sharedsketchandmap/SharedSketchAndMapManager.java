package com.lanretix.android.cmail.calls.sharedsketchandmap;

import androidx.annotation.NonNull;

import unnamed.CommonUtils;
import androidx.annotation.Keep;
import unnamed.ProviderSettingsHelper;
import unnamed.SharedSketchAndMapManager2;

@Keep
public class SharedSketchAndMapManager {
   /**
    * Volatile so the unsynchronized first read in getInstance sees a fully built manager.
    */
   public static volatile SharedSketchAndMapManager2 instance;

   @Keep
   @NonNull
   public static SharedSketchAndMapManager2 getInstance() {
      SharedSketchAndMapManager2 manager;
      // Double-checked locking: the lock is taken only while no instance exists, and the second
      // read inside it keeps two threads from both creating one.
      if ((manager = instance) == null) {
         synchronized(SharedSketchAndMapManager.class) {
            manager = instance;
            if (manager == null) {
                ProviderSettingsHelper.verifyAssertionsEnabled(CommonUtils.INSTANCE);
                manager = new SharedSketchAndMapManager2();
               instance = manager;
            }
         }
      }

      return  manager;
   }
}

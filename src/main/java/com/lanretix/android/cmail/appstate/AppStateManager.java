/*
 * Lazily creates one shared AppStateHandler and hands it out through the AppStateInterface type,
 * using double-checked locking on a volatile field. The ProviderSettingsHelper check runs only on
 * the creating path, inside the lock, before construction.
 */
package com.lanretix.android.cmail.appstate;

import unnamed.AnalyticsRegistrar;
import unnamed.AppStateHandler;
import unnamed.AppStateInterface;
import androidx.annotation.Keep;
import unnamed.ProviderSettingsHelper;

@Keep
public class AppStateManager {
   public static volatile AppStateHandler instance;

   public AppStateManager() {
   }

   @Keep
   public static AppStateInterface getInstance() {
      if(instance == null) {
         synchronized(AppStateManager.class) {
            if(instance == null) {
               ProviderSettingsHelper.verifyAssertionsEnabled(AnalyticsRegistrar.INSTANCE);
               instance = new AppStateHandler();
            }
         }
      }

      // Copying the volatile field into a local means the return uses one volatile read rather
      // than a second.
      AppStateHandler handler = instance;
      return handler;
   }
}

package com.lanretix.android.cmail.analytics;

import unnamed.DeferredAction2;
import unnamed.Marker2;
import unnamed.ReportCallback;

@Marker2
public class AnalyticsManager {
   public static DeferredAction2 instance;

   public AnalyticsManager() {
   }

   @Marker2
   public static ReportCallback getInstance() {
      // The field is not volatile, so another thread may see the reference before the object's
      // construction is visible; the lock only keeps creation to one instance.
      if(instance == null) {
         synchronized(AnalyticsManager.class) {
            if(instance == null) {
               instance = new DeferredAction2();
            }
         }
      }

      return instance;
   }
}

package com.lanretix.android.cmail.analytics;

import unnamed.AnalyticsReportManager;
import androidx.annotation.Keep;
import unnamed.ReportCallback;

@Keep
public class AnalyticsManager {
   public static volatile AnalyticsReportManager instance;

   public AnalyticsManager() {
   }

   @Keep
   public static ReportCallback getInstance() {
      // The field is volatile, so another thread sees the reference only after the object's
      // construction is visible; the lock keeps creation to one instance.
      if(instance == null) {
         synchronized(AnalyticsManager.class) {
            if(instance == null) {
               instance = new AnalyticsReportManager();
            }
         }
      }

      return instance;
   }
}

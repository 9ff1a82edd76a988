/*
 * Tracks whether the app is in the foreground or background by listening to two sources:
 * per-activity callbacks from the Application, and process-wide start and stop events from
 * ProcessLifecycleOwner. Activity resumes and pauses adjust a shared counter, and are forwarded to
 * activity listeners whose target name matches the activity. Process start and stop flip the
 * background flag and notify every app-state listener. A process start calls onCancel on each
 * listener, and a process stop calls onConfirm. The constructor registers both sources itself, so
 * creating an instance is all the setup needed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lanretix.android.cmail.WmcApplication;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppStateHandler implements AppStateInterface, Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
   /**
    * Copy-on-write list, so a listener may be added while a notification loop is iterating.
    * Duplicates are allowed, and a listener added twice is notified twice.
    */
   public final CopyOnWriteArrayList appStateListeners = new CopyOnWriteArrayList();
   /**
    * Listeners here are filtered by isMatchingActivity before each paused or resumed event. Only
    * those two events reach them.
    */
   public final CopyOnWriteArrayList activityListeners = new CopyOnWriteArrayList();
   /**
    * Incremented in onActivityResumed and decremented in onActivityPaused, with no clamping.
    * onStop treats a value above zero as an inconsistent background event.
    */
   public int resumedActivitiesCount;
   /**
    * Written only by the constructor, onStart and onStop; isForeground and isOnBackground read it.
    */
   public boolean isAppInBackground;
   /**
    * Set once both the activity callbacks and the process lifecycle observer are registered, so
    * the foreground state reported here can be trusted.
    */
   public boolean isInitialized;

   /**
    * If the Application instance is null, activity callbacks are never registered, so the counter
    * stays at zero. The process observer may still be added.
    */
   public AppStateHandler() {
      // Starting in the background lets the first process onStart pass the check in onStart and
      // switch to the foreground instead of being reported.
      this.isAppInBackground = true;
      Application app = WmcApplication.instance;
      if (app == null) {
         CrashReporter.report("Invalid application instance!");
      } else {
         app.registerActivityLifecycleCallbacks(this);
      }

      LifecycleOwner lifecycleOwner = ProcessLifecycleOwner.get();
      if (lifecycleOwner == null) {
         CrashReporter.report("Invalid lifecycleOwner instance!");
      } else {
         lifecycleOwner.getLifecycle().addObserver(this);
      }

      // False when either registration was skipped. Example: a null Application with a valid
      // lifecycle owner leaves this false even though onStart and onStop still arrive.
      this.isInitialized = app != null && lifecycleOwner != null;

   }

   public final void addAppStateListener(@NonNull ActivityLifecycleListener listener) {
      this.appStateListeners.add(listener);
   }

   @Override
   public final void addListener(@NonNull ActivityLifecycleListener listener) {
      // Interface entry point; it adds to the same appStateListeners list as addAppStateListener.
      addAppStateListener(listener);
   }

   @Override
   public final boolean isForeground() {
      return !this.isAppInBackground;
   }

   @Override
   public final boolean isOnBackground() {
      return this.isAppInBackground;
   }

   @Override
   public final void onActivityCreated(Activity activity, Bundle bundle) {
      if (!this.activityListeners.isEmpty()) {
         String activityName = getActivityName(activity);

         // Only the match is evaluated; listeners are not notified of this event
         for(Iterator iterator = this.activityListeners.iterator(); iterator.hasNext(); ) {
            ActivityListener listener = (ActivityListener)iterator.next();
            isMatchingActivity(listener, activityName);
         }
      }

   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
      // Follows the same pattern as onActivityCreated: names are matched but no listener method is
      // invoked.
      if (!this.activityListeners.isEmpty()) {
         String activityName = getActivityName(activity);

         for(Iterator iterator = this.activityListeners.iterator(); iterator.hasNext(); ) {
            ActivityListener listener = (ActivityListener)iterator.next();
            isMatchingActivity(listener, activityName);
         }
      }

   }

   @Override
   public final void onActivityPaused(Activity activity) {
      // The decrement happens before the listener check, so the count stays correct even with no
      // activity listeners.
      --this.resumedActivitiesCount;
      if (!this.activityListeners.isEmpty()) {
         String activityName = getActivityName(activity);
         Iterator iterator = this.activityListeners.iterator();

         // The inner do-while skips non-matching listeners and returns once the iterator is
         // exhausted. Each matching listener gets onActivityPaused. Example: with targets "" and
         // "a.Main", a pause of a.Main notifies both, while a pause of a.Other notifies only the
         // first.
         while(true) {
            ActivityListener listener;
            do {
               if (!iterator.hasNext()) {
                  return;
               }

               listener = (ActivityListener)iterator.next();
            } while(!isMatchingActivity(listener, activityName));

            listener.onActivityPaused(activity);
         }
      }
   }

   @Override
   public final void onActivityResumed(Activity activity) {
      // Counterpart of the decrement in onActivityPaused; a resume followed by a pause returns the
      // count to its earlier value.
      ++this.resumedActivitiesCount;
      if (!this.activityListeners.isEmpty()) {
         String activityName = getActivityName(activity);
         Iterator iterator = this.activityListeners.iterator();

         while(true) {
            ActivityListener listener;
            do {
               if (!iterator.hasNext()) {
                  return;
               }

               listener = (ActivityListener)iterator.next();
            } while(!isMatchingActivity(listener, activityName));

            // Reached only after the do-while has found a listener that matches the activity name.
            listener.onActivityResumed(activity);
         }
      }
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
      if (!this.activityListeners.isEmpty()) {
         String activityName = getActivityName(activity);

         for(Iterator iterator = this.activityListeners.iterator(); iterator.hasNext(); ) {
            ActivityListener listener = (ActivityListener)iterator.next();
            isMatchingActivity(listener, activityName);
         }
      }

   }

   @Override
   public final void onActivityStarted(Activity activity) {
      if (!this.activityListeners.isEmpty()) {
         String activityName = getActivityName(activity);

         for(Iterator iterator = this.activityListeners.iterator(); iterator.hasNext(); ) {
            ActivityListener listener = (ActivityListener)iterator.next();
            isMatchingActivity(listener, activityName);
         }
      }

   }

   @Override
   public final void onActivityStopped(Activity activity) {
      if (!this.activityListeners.isEmpty()) {
         String activityName = getActivityName(activity);

         for(Iterator iterator = this.activityListeners.iterator(); iterator.hasNext(); ) {
            ActivityListener listener = (ActivityListener)iterator.next();
            isMatchingActivity(listener, activityName);
         }
      }

   }

   @Override
   public final void onStart(@NonNull LifecycleOwner owner) {
      // A start while already in the foreground is only reported. The flag is left as it is and no
      // listener is notified.
      if (!this.isAppInBackground) {
         CrashReporter.report("Application was not in background!");
      } else {
         UiLog.debug( "AppStateManagerImpl", "onStart", "App is now in foreground!");
         this.isAppInBackground = false;
         System.currentTimeMillis();
         Iterator iterator = this.appStateListeners.iterator();

         while(iterator.hasNext()) {
            ActivityLifecycleListener listener = (ActivityLifecycleListener)iterator.next();
            if (listener != null) {
               // Null entries are skipped; each remaining app-state listener learns of the move to
               // the foreground through onCancel.
               listener.onCancel();
            }
         }

      }
   }

   @Override
   public final void onStop(@NonNull LifecycleOwner owner) {
      UiLog.debug( "AppStateManagerImpl", "onStop", "Application is now in background!");
      // The expected path: the app was in the foreground and no activity is still resumed.
      if (!this.isAppInBackground && this.resumedActivitiesCount <= 0) {
         this.isAppInBackground = true;
         Iterator iterator = this.appStateListeners.iterator();

         while(iterator.hasNext()) {
            ActivityLifecycleListener listener = (ActivityLifecycleListener)iterator.next();
            if (listener != null) {
               listener.onConfirm();
            }
         }

      } else {
         // Inconsistent state is reported with both values, e.g. "mIsAppInBackground=false,
         // mResumedActivitiesCount=1". The code then still forces the background state and
         // notifies, so every onStop ends with the flag true and onConfirm sent.
         StringBuilder message = new StringBuilder();
         message.append("Invalid background event! mIsAppInBackground=");
         message.append(this.isAppInBackground);
         message.append(", mResumedActivitiesCount=");
         message.append(this.resumedActivitiesCount);
         UiLog.reportAssertException(new RuntimeException(message.toString()));
         this.isAppInBackground = true;
         Iterator iterator = this.appStateListeners.iterator();

         while(iterator.hasNext()) {
            ActivityLifecycleListener listener = (ActivityLifecycleListener)iterator.next();
            if (listener != null) {
               listener.onConfirm();
            }
         }

      }
   }

   /**
    * An empty or null target matches every activity. Otherwise the comparison is case-insensitive,
    * so target "com.x.MainActivity" matches "com.x.mainactivity".
    */
   public static boolean isMatchingActivity(@NonNull ActivityListener listener, @NonNull String activityName) {
      String targetName = listener.getTargetActivityName();
      boolean matches;
      if (!TextUtils.isEmpty(targetName) && !targetName.equalsIgnoreCase(activityName)) {
         matches = false;
      } else {
         matches = true;
      }

      return matches;
   }

   @NonNull
   public static String getActivityName(@Nullable Activity activity) {
      if (activity == null) {
         CrashReporter.report("Invalid activity!");
         return "";
      } else {
         String name = activity.getClass().getName();
         if (TextUtils.isEmpty(name)) {
            StringBuilder message = new StringBuilder();
            message.append("Invalid activity name!Activity=");
            message.append(activity);
            UiLog.reportAssertException(new RuntimeException(message.toString()));
            return "";
         } else {
            return name;
         }
      }
   }


}

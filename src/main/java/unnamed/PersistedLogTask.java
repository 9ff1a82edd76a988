/*
 * Runnable that writes one formatted log line into shared preferences, keeping a single stored
 * sample across all messages. The first message is stored, and each later one replaces it with a
 * chance of one in the updated count, so every message is equally likely to be the one kept.
 * Before writing, it fills in the owner's process character and session id if they are unset.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public final class PersistedLogTask implements Runnable {
   public final AppLogHolder owner;
   public final int level;
   public final String tag;
   public final Object arg1;
   public final Object arg2;
   public final Object arg3;

   public PersistedLogTask(AppLogHolder owner, int level, String tag, Object arg1, Object arg2, Object arg3) {
      this.owner = owner;
      this.level = level;
      this.tag = tag;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
   }

   @Override
   public final void run() {
      PreferenceStore preferenceStore = this.owner.services.preferenceStore;
      ServiceContext.requireNonNull(preferenceStore);
      // Before the store is initialized, a notice is printed at priority 6 (Log.ERROR) and the
      // message is dropped.
      if (!preferenceStore.initialized) {
         Log.println(6, this.owner.getTag(), "Persisted config not initialized. Not logging error/warn");
      } else {
         // A levelChar of 0 means it has not been computed; after the first run it stays set.
         if (this.owner.levelChar == 0) {
            ConfigProvider configProvider = this.owner.services.configProvider;
            // Double-checked locking: a null mainProcess means unknown, and the check is repeated
            // under the lock so that only one thread computes it.
            if (configProvider.mainProcess == null) {
               synchronized (configProvider) {
                  if (configProvider.mainProcess == null) {
                     ApplicationInfo applicationInfo = configProvider.contextHolder.context.getApplicationInfo();
                     String currentProcess = ProcessNameReader.getProcessName();
                     if (applicationInfo != null) {
                        String processName = applicationInfo.processName;
                        // True only when the application's process name equals the current process
                        // name; a null process name gives false.
                        configProvider.mainProcess = processName != null && processName.equals(currentProcess);
                     }

                     // Still null only when the application info was missing; this defaults to
                     // main process and logs a warning.
                     if (configProvider.mainProcess == null) {
                        configProvider.mainProcess = Boolean.TRUE;
                        configProvider.getLogger().warning.log("My process not in the list of running processes");
                     }
                  }
               }
            }

            // 'C' marks the main process and 'c' any other.
            if (configProvider.mainProcess) {
               ServiceEnvironment environment = this.owner.services.environment;
               this.owner.levelChar = 'C';
            } else {
               ServiceEnvironment environment = this.owner.services.environment;
               this.owner.levelChar = 'c';
            }
         }

         // A negative session id means unset and is replaced by a fixed value.
         if (this.owner.sessionId < 0L) {
            ServiceEnvironment environment = this.owner.services.configProvider.contextHolder.environment;
            this.owner.sessionId = 14711L;
         }

         // The level indexes this string; levels 2 to 7 match Android's VERBOSE to ASSERT
         // priorities, so level 5 gives 'W'. A level outside 0 to 8 throws
         // StringIndexOutOfBoundsException.
         char levelCode = "01VDIWEA?".charAt(this.level);
         char processChar = this.owner.levelChar;
         long sessionId = this.owner.sessionId;
         String message = AppLogHolder.format(true, this.tag, this.arg1, this.arg2, this.arg3);
         // The line is "2" followed by the level char, the process char, the session id, a colon
         // and the message; level 6 in the main process with session 14711 gives "2EC14711:".
         message = new StringBuilder(IntLogHelper.lengthPlus(24, message)).append("2").append(levelCode).append(processChar).append(sessionId).append(":").append(message).toString();
         // A line longer than 1024 chars is replaced entirely by the tag, itself cut to 1024
         // chars.
         if (message.length() > 1024) {
            message = this.tag.substring(0, Math.min(this.tag.length(), 1024));
         }

         PersistedLogStore logStore = preferenceStore.logStore;
         PreferenceStore store = logStore.preferenceStore;
         store.ensureInitialized();
         long count = logStore.preferenceStore.getSharedPreferences().getLong(logStore.initKey, 0L);
         // A zero value under the init key means the log store has not been set up yet.
         if (count == 0L) {
            logStore.initialize();
         }

         if (message == null) {
            message = "";
         }

         SharedPreferences preferences = store.getSharedPreferences();
         count = preferences.getLong(logStore.countKey, 0L);
         String messageKey = logStore.messageKey;
         // First stored message: it is written with the count set to 1.
         if (count <= 0L) {
            SharedPreferences.Editor editor = store.getSharedPreferences().edit();
            editor.putString(messageKey, message);
            editor.putLong(logStore.countKey, 1L);
            editor.apply();
         } else {
            // keeps the new message with a probability of one in the updated count
            long random = store.getRandomSource().getRandom().nextLong() & 0x7fffffffffffffffL;
            count++;
            // For example, with 3 earlier messages the count becomes 4 and the message replaces
            // the stored one with a chance of about one in 4.
            boolean replace = random < Long.MAX_VALUE / count;
            SharedPreferences.Editor editor = store.getSharedPreferences().edit();
            if (replace) {
               editor.putString(messageKey, message);
            }

            // The count rises on every message, whether or not it replaced the stored one.
            editor.putLong(logStore.countKey, count);
            editor.apply();
         }

      }
   }
}

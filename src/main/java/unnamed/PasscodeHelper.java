package unnamed;

import android.app.PendingIntent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Helper class for passcode functionality.
 */
public final class PasscodeHelper
{
   /**
    * Annotation for passcode options.
    */
   @Retention(RetentionPolicy.SOURCE)
   public @interface PasscodeMarker
   {
   }

   /**
    * Shared pending intent, static and so kept for the whole process.
    */
   public static PendingIntent pendingIntent;

   /**
    * Gets the passcode-defined flag.
    * @return {@code true} in case of a passcode is defined,
    *         {@code false} otherwise
    */
   public static boolean hasPasscode()
   {
      // False when the preference was never written.
      return PreferencesManager.getDefault().getBoolean("has_app_passcode_defined", false);
   }

   /**
    * Checks whether the given event type is one of the special event types.
    * @param eventType the type of event
    * @return {@code true} if the event type is a special one,
    *         {@code false} otherwise
    */
   public static boolean isSpecialEventType(int eventType)
   {
      // Only these eleven type values count as special; any other value returns false.
      return eventType == 5 || eventType == 31 || eventType == 39 ||
            eventType == 52 || eventType == 90 || eventType == 24 ||
            eventType == 25 || eventType == 48 || eventType == 49 ||
            eventType == 87 || eventType == 88;
   }

}

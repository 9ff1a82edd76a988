/*
 * Logging front end that forwards to ReportManagerAPI. The five level methods prefix the tag with
 * "UiAndroid." before passing it on. The two assertion reporters turn a stack trace into one error
 * report logged under the class's TAG.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ReportManagerAPI;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class UiLog
{

   public static final String TAG;

   // region log methods

   public static void debug(@NonNull String tag,
                            @NonNull String method,
                            @NonNull String message)
   {
      // Example: debug("Chat", "send", "x") is logged under the tag "UiAndroid.Chat".
      ReportManagerAPI.debug("UiAndroid.".concat(tag), method, message);
   }

   public static void error(@NonNull String tag,
                            @NonNull String method,
                            @NonNull String message)
   {
      ReportManagerAPI.error("UiAndroid.".concat(tag), method, message);
   }

   public static void info(@NonNull String tag,
                           @NonNull String method,
                           @NonNull String message)
   {
      ReportManagerAPI.info("UiAndroid.".concat(tag), method, message);
   }

   public static void trace(@NonNull String tag,
                            @NonNull String method,
                            @NonNull String message)
   {
      ReportManagerAPI.trace("UiAndroid.".concat(tag), method, message);
   }

   public static void warn(@NonNull String tag,
                           @NonNull String method,
                           @NonNull String message)
   {
      ReportManagerAPI.warn("UiAndroid.".concat(tag), method, message);
   }

   public static void reportAssertError(@NonNull final Error error)
   {
      final StringWriter stringWriter = new StringWriter();
      // The stack trace is printed into an in-memory writer so it can be embedded in the report
      // string.
      error.printStackTrace(new PrintWriter(stringWriter));

      // The report carries the app name and version, a fixed build identifier and the trace, in
      // that order.
      final String report = "Assert failed! version=" + AppUtils.getAppNameWithVersion()
            + "; Build ID=" + "e1520584b9515fba63cfa195b7f5b237"
                            + "; exception:\n" + stringWriter.toString();

      ReportManagerAPI.error(TAG, report);
   }

   /**
    * Builds the same report as reportAssertError, for a RuntimeException.
    */
   public static void reportAssertException(@NonNull final RuntimeException runtimeException)
   {
      final StringWriter stringWriter = new StringWriter();
      runtimeException.printStackTrace(new PrintWriter(stringWriter));

      final String exception = "Assert failed! version=" + AppUtils.getAppNameWithVersion()
                               + "; Build ID=" + "e1520584b9515fba63cfa195b7f5b237"
                               + "; exception:\n" + stringWriter.toString();

      ReportManagerAPI.error(TAG, exception);
   }

   static
   {
      // Set in the static initializer, so TAG is ready before any reporter call; it joins
      // "UiAndroid" with a fixed suffix.
      TAG = "UiAndroid" + "." + "Lucy";
   }

   // endregion
}

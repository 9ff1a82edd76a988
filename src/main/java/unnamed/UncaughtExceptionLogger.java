/*
 * Uncaught-exception handler that reports the throwable, with its tag, to the owner's error log.
 * The method is synchronized, so concurrent reports run one at a time.
 */
package unnamed;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {

   public final CrashLogger owner;

   public final String      tag;

   public UncaughtExceptionLogger(CrashLogger crashLogger, String tag) {
      this.owner = crashLogger;
      this.tag = tag;
   }

   @Override
   public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
      this.owner.getLogger().errorLog.report(throwable, this.tag);
   }
}

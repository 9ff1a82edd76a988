/*
 * a() returns one shared instance whose stack trace is NO_TRACE, or a fresh instance when
 * ReaderException.isStackTrace is true.
 */
package unnamed;

public final class w81 extends ReaderException {

   public static final w81 INSTANCE = new w81();

   static {
      INSTANCE.setStackTrace(ReaderException.NO_TRACE);
   }

   public static w81 a() {
      return ReaderException.isStackTrace ? new w81() : INSTANCE;
   }
}

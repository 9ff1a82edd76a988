/*
 * Exposes a single int constant, set to zero during static initialization.
 */
package unnamed;

public final class ConstantsHolder {
   public static final int INITIAL_VALUE;

   static {
      INITIAL_VALUE = 0;
      ConstantsHolder.class.getClassLoader();
   }
}

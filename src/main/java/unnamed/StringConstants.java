/*
 * Holds shared string constants in a class that cannot be instantiated.
 */
package unnamed;

public final class StringConstants
{
   public static final String EMPTY = "";

   private StringConstants()
   {
      // Not instantiated
   }
}

/*
 * Shared stateless condition that accepts exactly states 1 and 2.
 */
package unnamed;

public final class StateFilter implements IntCondition {
   public static final StateFilter INSTANCE = new StateFilter();

   @Override
   public final boolean test(int state) {
      return state == 1 || state == 2;
   }
}

/*
 * Abstract base that passes null to the parent constructor and fixes DEFAULT_STATE at 0.
 */
package unnamed;

public abstract class AbstractStateHolder extends BaseStateHolder implements RemoteBitmapFactory {
   public static final int DEFAULT_STATE;

   static {
      DEFAULT_STATE = 0;
   }

   protected AbstractStateHolder() {
      super(null);
   }
}

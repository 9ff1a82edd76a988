package unnamed;

import java.lang.reflect.Type;

/**
 * Turns a wrapped call into the value type that an interface method returns.
 */
public interface CallAdapter2<R, T> {

  Type getResponseType();

  Object adapt(CallWrapper call);

  /**
   * Creates {@link CallAdapter2} instances for a given type.
   */
  abstract class CallAdapterFactory {
    /**
     * Gives back the adapter for returnType.
     */
    @CallAdapterMarker
    public abstract CallAdapter2 get(Type returnType);
  }
}

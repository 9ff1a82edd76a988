/*
 * Creates objects by invoking a stored static method with the requested class and a fixed int
 * argument.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * A factory which delegates to a static method.
 */
public final class ReflectiveFactory extends AbstractFactory {

  public final int argument;

  public final Method method;

  public ReflectiveFactory(Method method, int argument) {
    this.method = method;
    this.argument = argument;
  }

  @Override
  public <T> T create(Class<T> rawType) throws Exception {
    // checkType runs before the reflective call. Exceptions from either reach the caller,
    // including InvocationTargetException wrapping one thrown by the method, and the result is
    // cast to T without a check.
    checkType(rawType);
    return (T) method.invoke(null, rawType, argument);
  }
}

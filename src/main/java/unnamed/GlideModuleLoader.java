/*
 * Loads a class by name, creates it through its no-argument constructor and returns it as an
 * InitCallback. Every failure becomes an unchecked exception. An unknown name raises
 * IllegalArgumentException, reflection errors raise a RuntimeException carrying the cause, and an
 * object of another type raises a RuntimeException naming that object.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Instantiates a GlideModule implementation by its class name through reflection.
 */
@Deprecated
public final class GlideModuleLoader {

  public static InitCallback instantiateModule( String className )
  {
    Class<?> clazz;
    try {
      clazz = Class.forName( className );
    } catch ( ClassNotFoundException e ) {
      throw new IllegalArgumentException( "Unable to find GlideModule implementation", e );
    }

    Object module;
    try {
      // The null arrays select the constructor with no parameters. A class without one, or with
      // one that is inaccessible or throws, ends up in the catches below.
      Constructor<?> constructor = clazz.getDeclaredConstructor((Class<?> [])null );
      module = constructor.newInstance((Object [])null );
    } catch ( InstantiationException e ) {
      throwInstantiationError( clazz, e );
      throw new RuntimeException( "Unable to instantiate GlideModule implementation for " + clazz, e );
    } catch ( IllegalAccessException e ) {
      throwInstantiationError( clazz, e );
      throw new RuntimeException( "Unable to instantiate GlideModule implementation for " + clazz, e );
    } catch ( NoSuchMethodException e ) {
      throwInstantiationError( clazz, e );
      throw new RuntimeException( "Unable to instantiate GlideModule implementation for " + clazz, e );
      //  Method (Constructor) doesn't exist
    }  catch ( InvocationTargetException e ) {
      throwInstantiationError( clazz, e );
      throw new RuntimeException( "Unable to instantiate GlideModule implementation for " + clazz, e );
    }

    // The type check happens after construction, so the constructor of a wrong class still runs
    // before the error.
    if ( !( module instanceof InitCallback ) ) {
      throw new RuntimeException( StringFormatter.format( module, "Expected instanceof GlideModule, but found: " ) );
    }
    return (InitCallback) module;
  }

  public static void throwInstantiationError( Class clazz, ReflectiveOperationException e )
  {
    throw new RuntimeException( "Unable to instantiate GlideModule implementation for " + clazz, e );
  }
}

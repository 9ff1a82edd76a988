/*
 * Creates instances by invoking the stored Method on the stored receiver, with the requested Class
 * as its only argument, once UnsafeAllocator.assertInstantiable has accepted the class.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Implements {@link UnsafeAllocator#newInstance} using reflection.
 */
public final class ReflectiveServiceFactory extends UnsafeAllocator {

    public final Object target;
    public final Method method;

    public ReflectiveServiceFactory(Method method, Object target) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final <T> T newInstance(Class<T> service) throws Exception {
        UnsafeAllocator.assertInstantiable(service);
        Method method = this.method;
        Object object = this.target;
        // The result is cast unchecked; exceptions thrown inside the method arrive wrapped in
        // InvocationTargetException.
        return (T) method.invoke(object, service);
    }
}

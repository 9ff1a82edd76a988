package unnamed;

import java.lang.reflect.Modifier;

/**
 * Creates instances of a class without calling one of its constructors.
 */
public abstract class AbstractFactory {

    public abstract <T> T create(Class<T> rawType) throws Exception;

    /**
     * Interfaces and abstract classes can't be instantiated, so they are refused up front.
     */
    public static void checkType(Class<?> type) {
        int modifiers = type.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + type.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + type.getName());
        }
    }
}

/*
 * Looks up a MessageSchema2 for a given class, typed to match that class.
 */
package unnamed;

public interface ComponentProvider {
    <T> MessageSchema2<T> getComponent(Class<T> clazz);
}

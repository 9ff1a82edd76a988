/*
 * Adds no members to ValueBase; only a type parameter is added.
 */
package unnamed;

public final class ValueHolder2<T> extends ValueBase {}

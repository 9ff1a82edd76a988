/*
 * Combines TypedSource and Subscription into one type, adding no members.
 */
package unnamed;

public interface TypedReader<T> extends TypedSource<T>, Subscription {
}

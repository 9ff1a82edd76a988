/*
 * Joins CoroutineContextProvider and ElementSink for element type E, adding no members.
 */
package unnamed;

public interface ListWrapper<E> extends CoroutineContextProvider, ElementSink<E>
{
}

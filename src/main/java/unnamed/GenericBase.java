/*
 * Empty abstract generic base with type T and no members.
 */
package unnamed;

public abstract class GenericBase<T> {

}

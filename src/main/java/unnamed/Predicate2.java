/*
 * Abstract single-method test over a value of type F.
 */
package unnamed;

public abstract class Predicate2<F> {
    public abstract boolean test(F obj);
}

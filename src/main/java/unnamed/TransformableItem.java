/*
 * Comparable item, typed by itself, that also exposes an ItemDescriptor.
 */
package unnamed;

public interface TransformableItem<T extends TransformableItem<T>>
        extends Comparable<T>
{
    ItemDescriptor getDescriptor();
}

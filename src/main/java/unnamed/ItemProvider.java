/*
 * Indexed access by position to items of a Sized type.
 */
package unnamed;

public interface ItemProvider<T extends Sized> {
    T getItemAt(int i);
}

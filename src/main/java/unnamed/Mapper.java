/*
 * Converts one object into another, with no types fixed.
 */
package unnamed;

public interface Mapper {

    Object map(Object input);
}

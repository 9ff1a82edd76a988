/*
 * Empty interface; implementing it adds only the type.
 */
package unnamed;

public interface Marker6 {
}

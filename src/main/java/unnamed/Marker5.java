/*
 * Empty marker interface that declares no methods or behavior.
 */
package unnamed;

public interface Marker5 {
}

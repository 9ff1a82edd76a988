/*
 * Something that has a name, read through getName.
 */
package unnamed;

public interface Identifiable2 {
    String getName();
}

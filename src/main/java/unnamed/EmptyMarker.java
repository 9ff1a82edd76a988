/*
 * Final class with no fields or methods; it carries no behavior.
 */
package unnamed;

public final class EmptyMarker {
}

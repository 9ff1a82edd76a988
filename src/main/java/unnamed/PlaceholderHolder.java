/*
 * Empty subclass of BaseHolder; all of its behaviour comes from the base class.
 */
package unnamed;

public final class PlaceholderHolder extends BaseHolder {
}

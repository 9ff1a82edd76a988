/*
 * Concrete NamedItem that only passes its name to the base constructor.
 */
package unnamed;

public final class SimpleNamedItem extends NamedItem {
    public SimpleNamedItem(String name) {
        super(name);
    }
}

/*
 * Immutable pairing of a key string with a name string.
 */
package unnamed;

public final class SketchItem {

  public final String key;

  public final String name;

  public SketchItem(final String key, final String name) {
    this.key = key;
    this.name = name;
  }
}

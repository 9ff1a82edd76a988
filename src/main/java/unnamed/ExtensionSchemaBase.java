/*
 * Abstract contract, with no shared state, for handling message extensions. It covers finding
 * extension fields by number or for a mutable container, checking a prototype, clearing, and
 * parsing or serializing single map entries.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public abstract class ExtensionSchemaBase<T extends TransformableItem<T>> {

  public abstract void clearExtension(Object messageDefaultInstance);

  public abstract ExtensionFields<T> findExtensionByNumber(Object number);

  public abstract boolean hasExtensionFor(ConnectionHandler prototype);

  public abstract void parseEntry(Map.Entry entry);

  public abstract void serializeEntry(Map.Entry entry) throws IOException;

  public abstract ExtensionFields<T> findMutableExtension(Object containerMessage);
}

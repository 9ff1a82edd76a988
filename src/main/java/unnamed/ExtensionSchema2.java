/*
 * Abstract contract for handling the extension fields of messages: parsing values and items,
 * looking up extension descriptors by field number, serializing entries, and reading or freezing a
 * message's extension set. Subclasses supply the details for one message kind.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public abstract class ExtensionSchema2<T extends SortableItem<T>> {

  public abstract Object parseValue() throws IOException;

  public abstract MessageBase.ExtensionDescriptor findExtensionByNumber(ExtensionIndex index, MessageModel containingMessageType,
      int number);

  public abstract void parseItem() throws IOException;

  public abstract void serializeExtension(Map.Entry extension) throws IOException;

  public abstract void parseGroupItem() throws IOException;

  public abstract int getElementFieldNumber(Map.Entry<?, ?> extension);

  public abstract boolean hasExtensions(MessageModel message);

  public abstract ExtensionFields<T> getExtensions(Object message);

  /**
   * Unlike getExtensions, this is the variant meant for callers that change the extension set,
   * before makeImmutable is applied.
   */
  public abstract ExtensionFields<T> getMutableExtensions(Object message);

  public abstract void makeImmutable(Object message);
}

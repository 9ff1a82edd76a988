/*
 * Base for typed message parsers; loading the class first touches the shared extension registry
 * store and the empty-registry loader.
 */
package unnamed;

public abstract class AbstractMessageParser<MessageType extends ProtoMessage>
    implements MessageParser<MessageType> {

    static {
        ExtensionRegistryStore registry = ExtensionRegistryStore.globalInstance;
        ExtensionRegistryLoader.getEmptyExtensionRegistry();
    }
}

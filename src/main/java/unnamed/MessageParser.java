package unnamed;

/**
 * Parses a message from an input stream.
 */
public interface MessageParser<MessageType>
{
    /**
     * Reads one message from the input stream using the given extension registry; bad data raises
     * ProtoParseException.
     */
    ProtoMessage parse(final ProtoInputStream input, final ProtoExtensionRegistry extensionRegistry) throws ProtoParseException;
}

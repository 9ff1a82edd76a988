/*
 * IOException for failures while decoding a protocol message. Static factories build the standard
 * messages for invalid UTF-8, a bad wire type, a general parse failure and input that ends in the
 * middle of a field.
 */
package unnamed;

import java.io.IOException;

public class ProtocolParseException extends IOException {
    public static final int DEFAULT_TAG = 0;

    public static ProtocolParseException invalidUtf8() {
        return new ProtocolParseException("Protocol message had invalid UTF-8.");
    }

    public static InvalidWireTypeException invalidWireType() {
        return new InvalidWireTypeException("Protocol message tag had invalid wire type.");
    }

    public static ProtocolParseException parseFailure() {
        return new ProtocolParseException("Failed to parse the message.");
    }

    public static ProtocolParseException truncatedMessage() {
        // The message covers both causes of running out of input: a cut-off stream, or an embedded
        // length larger than the bytes that follow it.
        return new ProtocolParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
    }

    public ProtocolParseException(String str) {
        super(str);
    }
}

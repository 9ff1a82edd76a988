package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO for storing the message data
 */
public final class MessageData {
    /**
     * Payload
     */
    public final byte[] payload;

    /**
     * List of parts
     */
    public final List<byte[]> parts;

    /**
     * Message name
     */
    public final String name;

    /**
     * Width of the message
     */
    public final int width;

    /**
     * Height of the message
     */
    public final int height;

    /**
     * Mime type of the message
     */
    public final String mimeType;

    /**
     * Payload tag
     */
    public Object tag;

    /**
     * Constructor
     *
     * @param payload Payload
     * @param type    Mime type
     * @param parts   Parts
     * @param name    Name
     */
    public MessageData(byte[] payload, String type, ArrayList parts, String name) {
        // Width and height default to -1 when they are not known.
        this(payload, type, parts, name, -1, -1);
    }

    /**
     * Constructor
     *
     * @param payload Payload
     * @param type    Mime type
     * @param parts   Parts
     * @param name    Name
     * @param width   Payload width
     * @param height  Payload height
     */
    public MessageData(byte[] payload, String type, ArrayList parts, String name, int width, int height) {
        this.payload = payload;
        // The payload may be null; its length is read but not used.
        if (payload != null) {
            int length = payload.length;
        }
        this.mimeType = type;
        // The parts list is stored as passed in, not copied.
        this.parts = parts;
        this.name = name;
        this.width = width;
        this.height = height;
    }

}

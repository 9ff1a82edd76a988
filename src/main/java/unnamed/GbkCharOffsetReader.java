package unnamed;

/**
 * Maps a two-byte sequence to its position in a table of 94 columns,
 * or -1 when the lead byte is below 0xA1.
 */
public final class GbkCharOffsetReader extends DoubleByteDecoder {

    @Override
    public final int charOffset(int position, byte[] buffer) {
        final int lead = buffer[position] & 0xff;
        // Lead bytes from 0xA1 map to rows of 94; e.g. 0xA2 0xA3 gives 1*94 + 2 = 96.
        return lead >= 0xa1
                ? (lead - 0xa1) * 94 + (buffer[position + 1] & 0xff) - 0xa1
                : -1;
    }
}

package unnamed;

// Represents a holder for four byte arrays
public final class ByteArrayHolder {

    // Field to store the first byte array
    public byte[] first;

    // Field to store the second byte array
    public byte[] second;

    // Field to store the third byte array
    public byte[] third;

    // Field to store the fourth byte array
    public byte[] fourth;
}

package unnamed;

/**
 * Card face data read from an eID card, each item as the raw bytes of its card record, in the
 * order the card holds them: birthday, gender, public key for internal authentication, name
 * image, address image, face image, expiry and security code. An item the card does not hold
 * stays an empty array.
 */
public final class CardFaceData {
    public byte[] first;
    public byte[] second;
    public byte[] third;
    public byte[] fourth;
    public byte[] fifth;
    public byte[] sixth;
    public byte[] seventh;
    public byte[] eighth;
}

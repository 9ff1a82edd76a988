/*
 * Holds two byte arrays by reference; neither is copied or checked for null.
 */
package unnamed;

public final class ByteArrayPair {
	public final byte[] firstBytes;
	public final byte[] secondBytes;

	public ByteArrayPair(byte[] first, byte[] second) {
		this.firstBytes = first;
		this.secondBytes = second;
	}
}

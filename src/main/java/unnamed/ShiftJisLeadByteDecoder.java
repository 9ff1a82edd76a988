/*
 * Implements getCharLength with a range test on the two bytes starting at offset.
 */
package unnamed;

/**
 * Shift_JISの平仮名（0x829F〜0x82F1）であれば0x829Fからの位置を、それ以外は-1を返す。
 */
public final class ShiftJisLeadByteDecoder extends CharCodeDecoder
{
	@Override
	public final	int getCharLength(int offset, byte[] byteSequence)
	{
		// Masking with 0xff turns the signed byte into a value from 0 to 255, so the hex
		// comparisons work.
		int	firstByte = byteSequence[offset] & 0xff;
		if (firstByte == 0x82) {
			// This reads offset + 1, so the array must hold that index whenever the first byte is
			// 0x82.
			int secondByte = byteSequence[offset + 1] & 0xff;
			if ((secondByte >= 0x9f) && (secondByte <= 0xF1)) {	// 平仮名
				// For example, the bytes 0x82 0xA0 give 1, and 0x82 0x9F give 0.
				return (secondByte - 0x9f);
			}
		}
		return -1;
	}
}

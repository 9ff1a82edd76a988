/*
 * Decoder contract turning a BinaryBitmap into a DecodeResult, with or without an EnumMap of
 * hints, plus reset.
 */
package unnamed;

import java.util.EnumMap;

public interface BarcodeReader {
	DecodeResult decode(BinaryBitmap image) throws CachedException, ChecksumException, FormatException;

	DecodeResult decodeWithHints(BinaryBitmap image, EnumMap hints) throws CachedException, ChecksumException, FormatException;

	void reset();
}

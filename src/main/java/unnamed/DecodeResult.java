/*
 * Holds one decoded symbol: its text, raw bytes, format and result points, plus optional metadata;
 * toString returns only the text.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;

public final class DecodeResult {

    public final String text;
    public final byte[] rawBytes;
    public final SymbolFormat barcodeFormat;
    public Point2F[] resultPoints;
    public Map<MetadataKey, Object> resultMetadata;

    public DecodeResult(String text, byte[] rawBytes, Point2F[] resultPoints, SymbolFormat barcodeFormat) {
        // The reserved argument passed as 0 is not stored by the five-argument constructor.
        this(text, rawBytes, resultPoints, barcodeFormat, 0);
        System.currentTimeMillis();
    }

    public DecodeResult(String text, byte[] rawBytes, Point2F[] resultPoints, SymbolFormat barcodeFormat, int reserved) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.barcodeFormat = barcodeFormat;
        this.resultMetadata = null;
    }

    public final void putMetadata(MetadataKey type, Object value) {

        // The metadata map stays null until the first put, then is an EnumMap keyed by
        // MetadataKey; a second put with the same key replaces the value.
        if (resultMetadata == null) {
            resultMetadata = new EnumMap<>(MetadataKey.class);
        }
        resultMetadata.put(type, value);

    }

    @Override
    public final String toString() {
        return text;
    }
}

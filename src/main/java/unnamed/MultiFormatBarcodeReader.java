/*
 * Decodes an image by trying a list of format readers in turn and returning the first result. Each
 * decode call rebuilds the list from its hints through setHints. readers and hints are thus shared
 * state, and calls from two threads would replace each other's list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public final class MultiFormatBarcodeReader implements BarcodeReader {

    /**
     * Rebuilt by setHints on each decode; the array order is the order readers are tried.
     */
    public BarcodeReader[] readers;
    public Map<DecodeHintType,?> hints;

    @Override
    public final DecodeResult decode(BinaryBitmap image) throws CachedException {
        // With no hints, every reader is tried, the one-dimensional one first.
        setHints(null);
        return decodeInternal(image);
    }

    @Override
    public final DecodeResult decodeWithHints(BinaryBitmap image, EnumMap hints) throws CachedException {
        setHints(hints);
        return decodeInternal(image);
    }

    public final DecodeResult decodeInternal(BinaryBitmap image) throws CachedException{
        BarcodeReader[] barcodeReaderArr = this.readers;
        if (barcodeReaderArr != null) {
            for (BarcodeReader reader : barcodeReaderArr) {
                try {
                    // Each reader gets the same hints; a ReaderException only moves on to the next
                    // reader.
                    return reader.decodeWithHints(image,(EnumMap) this.hints);
                } catch (ReaderException e) {
                }
            }
        }
        // When every reader fails, or no list exists, the shared cached exception is thrown
        // instead of a new one.
        throw CachedException.INSTANCE;
    }

    public final void setHints(EnumMap map) {
        this.hints = map;
        // TRY_HARDER changes only the order: the one-dimensional reader goes last instead of
        // first.
        boolean tryHarder =  map != null && map.containsKey(DecodeHintType.TRY_HARDER);
        Collection formats = map == null ? null : (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
        Collection readers = new ArrayList();
        if (formats != null) {
            // Any one linear or RSS format adds the single combined one-dimensional reader.
            boolean addOneDReader = formats.contains(BarcodeFormat.UPC_A) || formats.contains(BarcodeFormat.UPC_E) || formats.contains(BarcodeFormat.EAN_13) || formats.contains(BarcodeFormat.EAN_8) || formats.contains(BarcodeFormat.CODABAR) || formats.contains(BarcodeFormat.CODE_39) || formats.contains(BarcodeFormat.CODE_93) || formats.contains(BarcodeFormat.CODE_128) || formats.contains(BarcodeFormat.ITF) || formats.contains(BarcodeFormat.RSS_14) || formats.contains(BarcodeFormat.RSS_EXPANDED);
            if (addOneDReader && !tryHarder) {
                readers.add(new OneDimensionalReader(map));
            }
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                readers.add(new QRCodeReader());
            }
            if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
                readers.add(new DataMatrixReader());
            }
            if (formats.contains(BarcodeFormat.AZTEC)) {
                readers.add(new AztecReader());
            }
            if (formats.contains(BarcodeFormat.PDF_417)) {
                readers.add(new PDF417Reader());
            }
            if (formats.contains(BarcodeFormat.MAXICODE)) {
                readers.add(new MaxiCodeReader());
            }
            if (addOneDReader && tryHarder) {
                readers.add(new OneDimensionalReader(map));
            }
        }
        // An empty list comes from no hints, no format list or formats matching no reader, and
        // falls back to all readers. Example: only QR_CODE gives just a QRCodeReader; QR_CODE plus
        // EAN_13 with TRY_HARDER gives QRCodeReader, then OneDimensionalReader.
        if (readers.isEmpty()) {
            if (!tryHarder) {
                readers.add(new OneDimensionalReader(map));
            }
            readers.add(new QRCodeReader());
            readers.add(new DataMatrixReader());
            readers.add(new AztecReader());
            readers.add(new PDF417Reader());
            readers.add(new MaxiCodeReader());
            if (tryHarder) {
                readers.add(new OneDimensionalReader(map));
            }
        }
        this.readers = (BarcodeReader[]) readers.toArray(new BarcodeReader[readers.size()]);
    }

    @Override
    public final void reset() {
        // Resets the readers of the current list; before the first decode there is nothing to
        // reset.
        BarcodeReader[] barcodeReaderArr = this.readers;
        if (barcodeReaderArr != null) {
            for (BarcodeReader reader : barcodeReaderArr) {
                reader.reset();
            }
        }
    }
}

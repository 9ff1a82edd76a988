/*
 * Builds a globally binarized bitmap for each decode attempt from a cropped luminance source, and
 * inverts that source on every second call.
 */
package unnamed;

public final class AlternatingTransformer extends ListenerRegistry {
    public boolean alternate;

    public AlternatingTransformer(BarcodeReader barcodeReader) {
        super(barcodeReader);
    }

    @Override
    public final BinaryBitmap newSession(CroppedLuminanceSource croppedLuminanceSource) {
        LuminanceSource invertedLuminanceSource = this.alternate ? new InvertedLuminanceSource(croppedLuminanceSource) : croppedLuminanceSource;
        // The flag flips after each use, so successive calls give plain, inverted, plain, and so
        // on.
        this.alternate = !this.alternate;
        return new BinaryBitmap(new GlobalBinarizer(invertedLuminanceSource));
    }
}

/*
 * Adds every Point2F reported through onEvent to a raw list, and builds a BinaryBitmap over a
 * LocalBinarizer for a cropped luminance source.
 */
package unnamed;

import java.util.ArrayList;

public class ListenerRegistry implements PointCallback {

    public final BarcodeReader owner;
    public ListenerRegistry(BarcodeReader owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Point2F point) {
        this.listeners.add(point);
    }

    public BinaryBitmap newSession(CroppedLuminanceSource source) {
        return new BinaryBitmap(new LocalBinarizer(source));
    }

    public final ArrayList listeners = new ArrayList();

}

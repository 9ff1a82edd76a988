/*
 * Validates the bitmap and reference width, passes them to BaseCap with type code 3, and keeps
 * them in its own fields for toString.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * A cap drawn with a custom bitmap.
 */
public final class CustomCap extends BaseCap {

    @NonNull
    public final BitmapDescriptor bitmapDescriptor;

    public final float refWidth;

    public CustomCap(@NonNull BitmapDescriptor bitmapDescriptor, float refWidth) {
        // super runs before the checks, so BaseCap receives the arguments before they are
        // validated.
        super(3, bitmapDescriptor, refWidth);
        Preconditions.checkNotNull(bitmapDescriptor, "bitmapDescriptor must not be null");
        // Zero is rejected too: refWidth 0.0f throws, while 0.5f passes.
        if (refWidth <= 0.0f) {
            throw new IllegalArgumentException("refWidth must be positive");
        } else {
            this.bitmapDescriptor = bitmapDescriptor;
            this.refWidth = refWidth;
        }
    }

    @NonNull
    @Override
    public String toString() {
        String descriptor = String.valueOf(bitmapDescriptor);
        // Produces, for example, "[CustomCap: bitmapDescriptor=<descriptor text> refWidth=2.0]".
        StringBuilder sb = new StringBuilder("[CustomCap: bitmapDescriptor=");
        sb.append(descriptor);
        sb.append(" refWidth=");
        sb.append(refWidth);
        sb.append("]");
        return sb.toString();
    }
}

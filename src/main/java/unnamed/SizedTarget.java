package unnamed;

import androidx.annotation.NonNull;

@Deprecated
public abstract class SizedTarget<Z> extends BaseRequestTarget<Z> {

    public final int width;
    public final int height;

    /**
     * Constructor with dimensions for the target.
     *
     * @param width  The desired width of the target.
     * @param height The desired height of the target.
     */
    public SizedTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Constructor that uses {@link Integer#MIN_VALUE} for both dimensions.
     */
    public SizedTarget() {
        // Integer.MIN_VALUE for both dimensions is the value the getSize error message calls
        // Target#SIZE_ORIGINAL.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final void getSize(@NonNull ys5 cb) {
        // Invalid dimensions throw instead of waiting for a later size, so sizes must be valid at
        // construction.
        if (lc6.j(width, height)) {
            cb.b(width, height);
        } else {
            throw new IllegalArgumentException(
                    StringConcat.join(width, height,
                            "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: ",
                            " and height: ",
                            ", either provide dimensions in the constructor or call override()"));
        }
    }

    @Override
    public final void removeCallback(@NonNull ys5 cb) {
    }
}

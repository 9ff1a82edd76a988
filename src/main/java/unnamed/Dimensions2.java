package unnamed;

import androidx.annotation.NonNull;

/**
 * Represents a size
 */
public final class Dimensions2 implements Comparable {
    public final int width;
    public final int height;

    /**
     * Creates a new instance
     */
    public Dimensions2(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns a scaled value of this size that respects the current aspect ratio and best fits within the given frame
     */
    public Dimensions2 fitWithin(final Dimensions2 frame) {
        final int width = this.width, height = this.height;
        return width * frame.height >= frame.width * height
                ? new Dimensions2(frame.width, frame.width * height / width)
                : new Dimensions2(frame.height * width / height, frame.height);
    }

    /**
     * Returns a scaled value of this size that respects the current aspect ratio and covers the given frame
     */
    public Dimensions2 coverWith(final Dimensions2 frame) {
        final int width = this.width, height = this.height;
        return width * frame.height <= frame.width * height
                ? new Dimensions2(frame.width, frame.width * height / width)
                : new Dimensions2(frame.height * width / height, frame.height);
    }

    /**
     * Orders by area only, so 2x8 and 4x4 compare equal even though equals is false.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        Dimensions2 other = (Dimensions2) o;
        final int amount = this.width * this.height;
        final int otherAmount = other.width * other.height;
        return otherAmount < amount ? 1 : otherAmount > amount ? -1 : 0;
    }

    @Override
    public boolean equals(final Object that) {
        if (this == that) {
            return true;
        }
        return that != null && getClass() == that.getClass()
                && this.width == ((Dimensions2) that).width && this.height == ((Dimensions2) that).height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    @NonNull
    public String toString() {
        return width + "x" + height;
    }
}

/*
 * Maps a flags value to an avatar shape: it extracts a shape flag and returns the first constant,
 * in declaration order, whose bit is set in that flag.
 */
package unnamed;

import androidx.annotation.NonNull;

public enum AvatarShape {
    ROUND(1),
    SQUARE(2),
    ROUNDED_SQUARE(4),
    HEXAGON(8);

    public final int bitmask;

    private AvatarShape(int bitmask) {
        this.bitmask = bitmask;
    }

    @NonNull
    public static AvatarShape fromFlags(int flags) {
        final int shapeFlag = AttributeManager.INSTANCE.getDataValue(flags);
        for (final AvatarShape avatarShape : values()) {
            // Example: a shape flag of 6 gives SQUARE, because 6 & 1 is 0 and 6 & 2 is 2, so
            // SQUARE matches before ROUNDED_SQUARE.
            if ((avatarShape.bitmask & shapeFlag) > 0) {
                return avatarShape;
            }
        }
        // Fall back to square when no shape flag is set
        return SQUARE;
    }
}

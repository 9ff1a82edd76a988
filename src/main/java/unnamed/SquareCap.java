/*
 * Passes its arguments straight to MapCoordinate and prints as a fixed [SquareCap] label.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class SquareCap extends MapCoordinate {
    public SquareCap(int i, AvatarMarker avatarMarker, Float f) {
        super(i, avatarMarker, f);
    }

    @Override // unnamed.MapCoordinate
    @NonNull
    public final String toString() {
        return "[SquareCap]";
    }
}

/*
 * Snaps the rotation of a scale gesture to a set of target angles. It keeps its own running angle,
 * seeded from the context, and applySnap adds each raw delta to that angle before testing it
 * against the targets.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class AngleSnapper extends ScaleSnapGesture {
    public final int[] snapAngles;
    public float currentAngle;

    public AngleSnapper(@NonNull ScaleContext scaleContext, float f, @NonNull int[] iArr) {
        super(scaleContext, f);
        this.snapAngles = iArr;
        this.currentAngle = scaleContext.angle;
    }

    public final float applySnap(float f) {
        if (f == 0.0f) {
            return f;
        }
        float f2 = this.scaleDetector.angle;
        this.currentAngle += f;
        int[] iArr = this.snapAngles;
        for (int i : iArr) {
            float f3 = (float) i;
            float f4 = this.currentAngle;
            float f5 = f4 % 360.0f;
            // For a negative running angle, the remainder falls in (-360, 0], so adding 360 brings
            // it into (0, 360].
            if (!(f4 >= 0.0f)) {
                f5 += 360.0f;
            }
            float f6 = this.scaleSnapValue;
            // Example: targets {0, 90}, snap value 5, running angle 88 and detector angle 87.
            // Since 88 lies in [85, 95], the returned delta is 90 - 87 = 3. The first matching
            // target in array order wins.
            if (f5 >= f3 - f6 && f5 <= f6 + f3) {
                f = f3 - f2;
                LibraryLogger logger = AppLogger.INSTANCE;
                logger.logDebug(this.name, "snapValueIfRequired", "Snap occurred! targetValue=" + f3 + ", currentAngle=" + f2 + ", mCorrectAngle=" + this.currentAngle + ", newDelta=" + f);
                return f;
            }
        }
        return f;
    }
}

/*
 * Abstract base that ties a scale context to a snap value; its toString reports the concrete
 * subclass's simple name and that value.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class ScaleSnapGesture {
    public final String name = getClass().getSimpleName();
    public final ScaleContext scaleDetector;
    public final float scaleSnapValue;

    public ScaleSnapGesture(@NonNull ScaleContext scaleDetector, float scaleSnapValue) {
        this.scaleDetector = scaleDetector;
        this.scaleSnapValue = scaleSnapValue;
    }

    @Override
    public String toString() {
        return this.name + ": mScaleSnapValue=" + this.scaleSnapValue;
    }
}

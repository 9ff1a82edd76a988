package unnamed;

import android.opengl.GLES20;

/**
 * Queued with runOnDraw to upload a 4x4 matrix uniform (ColorMatrixIntensityFilter's colour
 * matrix), as UniformMatrix3Setter does for 3x3 ones.
 */
public final class UniformMatrix4Setter implements Runnable {

    public final int location;

    public final float[] matrix;

    @Override
    public final void run() {
        // Uploads one untransposed 4x4 matrix from index 0, so the array needs at least 16 floats.
        // This must run on the thread holding the GL context.
        GLES20.glUniformMatrix4fv(this.location, 1, false, this.matrix, 0);
    }

    public UniformMatrix4Setter(int location, float[] matrix) {
        this.location = location;
        this.matrix = matrix;
    }
}

/*
 * Deferred GL call that uploads one untransposed 3x3 float matrix to a uniform location, so it
 * must run where a GLES context is current.
 */
package unnamed;

import android.opengl.GLES20;

public final class UniformMatrix3Setter implements Runnable {

    public final int location;

    public final float[] matrix;

    @Override
    public final void run() {
        GLES20.glUniformMatrix3fv(this.location, 1, false, this.matrix, 0);
    }

    public UniformMatrix3Setter(int i, float[] fArr) {
        this.location = i;
        this.matrix = fArr;
    }
}

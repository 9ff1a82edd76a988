/*
 * A GL filter that, on init, looks up the convolutionMatrix uniform in the compiled program and
 * queues uploads of a 3x3 kernel built from kernelOffset.
 */
package unnamed;

import android.opengl.GLES20;

public final class ConvolutionFilter extends GlFilterBase {
    public int kernelLocation;
    public float[] kernel;
    public float kernelOffset;

    @Override
    public final void onInit() {
        super.onInit();
        kernelLocation = GLES20.glGetUniformLocation(programId, "convolutionMatrix");
        kernel = kernel;
        enqueue(new UniformMatrixTask(kernelLocation, kernel));
        kernelOffset = kernelOffset;
        final float f = -kernelOffset;
        // Row-major 3x3 kernel with 1 at the centre, scaled by kernelOffset toward the lower right
        // and negated toward the upper left; for example, offset 1 gives -2,-1,0 / -1,1,1 / 0,1,2.
        kernel = new float[]{
                -2.0f * kernelOffset, f, 0.0f,
                f, 1.0f, kernelOffset,
                0.0f, kernelOffset, 2.0f * kernelOffset,
        };
        int location = this.kernelLocation;
        enqueue(new UniformMatrixTask(location, kernel));
    }

    public ConvolutionFilter(String fragmentShader) {
        super(fragmentShader);
    }
}

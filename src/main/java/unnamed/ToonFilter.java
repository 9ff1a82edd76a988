/*
 * GL filter that passes a threshold and a quantization level count to its fragment shader. Uniform
 * locations are looked up once in onInit, after the base setup, and both values are uploaded on
 * every draw. Changes to the fields therefore take effect on the next draw.
 */
package unnamed;

import android.opengl.GLES20;

public final class ToonFilter extends GlFilterBase {
    public float quantizationLevels;
    public float threshold;
    public int thresholdLocation;
    public int quantizationLocation;

    @Override
    public final void onInit() {
        super.onInit();
        // glGetUniformLocation returns -1 when the name is not an active uniform in the program.
        thresholdLocation = GLES20.glGetUniformLocation(this.program, "threshold");
        quantizationLocation = GLES20.glGetUniformLocation(this.program, "quantizationLevels");
    }

    @Override
    public final void onDraw() {
        setFloatUniform(thresholdLocation, this.threshold = this.threshold);
        setFloatUniform(quantizationLocation, this.quantizationLevels = this.quantizationLevels);
    }

    /**
     * Creates a toon shader program
     */
    public ToonFilter(String fragmentShaderSource) {
        super(fragmentShaderSource);
    }
}

/*
 * A GL shader program for a cross-hatch effect with two float uniforms, spacing and line width.
 * onInit looks up their locations after base initialization. applyUniforms pushes the values, so
 * it needs onInit to have run first.
 */
package unnamed;

import android.opengl.GLES20;

public final class CrossHatchProgram extends GlShaderProgram {

    public float lineWidthValue;
    public float crossHatchSpacingValue;

    public int lineWidthLocation;
    public int crossHatchSpacingLocation;

    public CrossHatchProgram(String str, String str2) {
        super(str, str2);
    }

    @Override
    public final void onInit() {
        super.onInit();
        this.crossHatchSpacingLocation = GLES20.glGetUniformLocation(this.programHandle, "crossHatchSpacing");
        this.lineWidthLocation = GLES20.glGetUniformLocation(this.programHandle, "lineWidth");
    }

    @Override
    public final void applyUniforms() {
        float f = this.crossHatchSpacingValue;
        // Spacing is at least one pixel of the output size
        int size = this.outputSize;
        float f2 = 4.8828125E-4f;
        if (size != 0) {
            f2 = 1.0f / ((float) size);
        }
        // For example, an outputSize of 500 gives a minimum of 0.002, so a spacing of 0.001 is
        // raised to 0.002. The clamped value is also written back into the field.
        if (f < f2) {
            f = f2;
        }
        this.crossHatchSpacingValue = f;
        setFloat(this.crossHatchSpacingLocation, this.crossHatchSpacingValue);
        f = this.lineWidthValue;
        this.lineWidthValue = f;
        // Line width is sent exactly as set, with no clamping.
        setFloat(this.lineWidthLocation, f);
    }
}

/*
 * GL shader program for a radial blur. onInit looks up the scale, radius, center and aspectRatio
 * uniform locations. onDraw pushes the current radius, scale and center, and onSizeChanged sets
 * the aspect ratio. onInit must run first so the locations are valid.
 */
package unnamed;

import android.graphics.PointF;
import android.opengl.GLES20;

public final class RadialBlurFilter extends GlShaderProgram {
    public int scaleLocation;
    public int radiusLocation;
    public int centerLocation;
    public int aspectRatioLocation;
    public float radius;
    public float scale;
    public PointF center;

    public RadialBlurFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public final void onInit() {
        super.onInit();
        scaleLocation = GLES20.glGetUniformLocation(programId, "scale");
        radiusLocation = GLES20.glGetUniformLocation(programId, "radius");
        centerLocation = GLES20.glGetUniformLocation(programId, "center");
        aspectRatioLocation = GLES20.glGetUniformLocation(programId, "aspectRatio");
    }

    @Override
    public final void onDraw() {
        radius = radius;
        setFloat(radiusLocation, radius);
        scale = scale;
        setFloat(scaleLocation, scale);
        center = center;
        runOnDraw(new PointUniformTask(center, centerLocation));
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        // The ratio is height over width, for example 1920/1080 gives about 1.78; a zero width
        // with nonzero height gives infinity.
        setFloat(aspectRatioLocation, (float) height / (float) width);
        outputWidth = width;
    }
}

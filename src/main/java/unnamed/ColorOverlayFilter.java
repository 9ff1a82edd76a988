/*
 * GL filter that looks up its intensity and filterColor uniforms on init. On each draw it sets
 * intensity to 1.0 and queues a fixed RGB colour for filterColor.
 */
package unnamed;

import android.opengl.GLES20;

public final class ColorOverlayFilter extends GlFilterBase {
    public int filterColorLocation;
    public int intensityLocation;

    public ColorOverlayFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public final void onDraw() {
        setFloat(this.intensityLocation, 1.0f);
        float[] colors = {0.6f, 0.45f, 0.3f, 1.0f};
        float f = colors[0];
        float f2 = colors[1];
        float f3 = colors[2];
        int i = this.filterColorLocation;
        // Only the first three array entries are sent; the fourth value (1.0) is dropped, since
        // the updater takes three components.
        float[] filterColor = {f, f2, f3};
        runOnDraw(new UniformVector3Updater(i, filterColor));
    }

    @Override
    public final void onInit() {
        super.onInit();
        // Reads programId, so it runs after the base init; glGetUniformLocation returns -1 for a
        // uniform the shader lacks.
        this.intensityLocation = GLES20.glGetUniformLocation(programId, "intensity");
        this.filterColorLocation = GLES20.glGetUniformLocation(programId, "filterColor");
    }
}

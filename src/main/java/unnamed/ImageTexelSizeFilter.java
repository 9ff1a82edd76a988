/*
 * GL shader program that gives its fragment shader the reciprocal of the output width and height,
 * so texel steps are in texture coordinates, plus a pixel uniform that is set once at init.
 */
package unnamed;

import android.opengl.GLES20;

/**
 * Image Texel Size Fragment Shader.
 *
 */
public final class ImageTexelSizeFilter extends GlShaderProgram
{
    public int imageWidthFactorLocation;
    public int imageHeightFactorLocation;
    /**
     * This value is read only in onInit, so it must be assigned before initialization to reach the
     * shader.
     */
    public float pixelColorBlending;

    public ImageTexelSizeFilter(final String vertexShader,
                                final String fragmentShader)
    {
        super(vertexShader, fragmentShader);
    }

    @Override
    public final void onInit()
    {
        super.onInit();
        imageWidthFactorLocation = GLES20.glGetUniformLocation(program,
                "imageWidthFactor");
        imageHeightFactorLocation = GLES20.glGetUniformLocation(program,
                "imageHeightFactor");
        setFloat(GLES20.glGetUniformLocation(program,
                "pixel"), pixelColorBlending);
    }

    @Override
    public final void onOutputSizeChanged(final int width, final int height)
    {
        outputWidth = width;
        // Example: a width of 200 gives 0.005. A zero size gives infinity from float division
        // rather than an exception.
        setFloat(imageWidthFactorLocation, 1.0f / width);
        setFloat(imageHeightFactorLocation, 1.0f / height);
    }
}

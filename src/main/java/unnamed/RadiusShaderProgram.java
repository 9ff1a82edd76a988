/*
 * Shader program with an integer radius uniform, which initLocations locates and applyRadius
 * uploads on the next draw.
 */
package unnamed;

import android.opengl.GLES20;

public final class RadiusShaderProgram extends GlShaderProgram
{
    public int radiusValue;
    public int radiusLocation;

    public RadiusShaderProgram(final String vertexShaderContent, final String fragmentShaderContent)
    {
        super(vertexShaderContent, fragmentShaderContent);
    }

    @Override
    public void initLocations()
    {
        super.initLocations();
        radiusLocation = GLES20.glGetUniformLocation(programHandle, "radius");
    }

    @Override
    public void applyRadius()
    {
        // Copied into locals so the queued task uploads the values as of this call; a later change
        // needs another applyRadius.
        final int radius = radiusValue;
        final int location = radiusLocation;
        runOnDraw(() ->  GLES20.glUniform1i(location, radius));
    }

}

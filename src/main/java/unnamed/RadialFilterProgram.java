/*
 * Shader program with angle, radius and center uniforms: their locations are looked up once the
 * program links, and the current field values are uploaded on each setUniforms call.
 */
package unnamed;

import android.graphics.PointF;
import android.opengl.GLES20;

@SuppressWarnings({"WeakerAccess", "RedundantSuppression", "unused"})
public final class RadialFilterProgram extends GlShaderProgram
{
    public int angleLocation;

    public int radiusLocation;

    public int centerLocation;

    public float angle;

    public float radius;

    public PointF center;

    public RadialFilterProgram(String vertexShader, String fragmentShader)
    {
        super(vertexShader, fragmentShader);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLink()
    {
        // The base link runs first so programHandle is ready; a uniform name not found in the
        // program gets location -1.
        super.onLink();

        angleLocation = GLES20.glGetUniformLocation(programHandle, "angle");

        radiusLocation = GLES20.glGetUniformLocation(programHandle, "radius");

        centerLocation = GLES20.glGetUniformLocation(programHandle, "center");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setUniforms()
    {
        setUniformFloat(radiusLocation, radius);

        setUniformFloat(angleLocation, angle);

        // Unlike the two floats, center is set through a PointUniformSetter.
        setUniform(new PointUniformSetter(center, centerLocation));
    }
}
